package com.fensafen.step;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fensafen.step.bean.WalkInfo;
import com.fensafen.step.db.StepDbManager;
import com.fensafen.step.service.NotifyStepCountEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the step screens. Registers on EventBus in onCreate (subclasses unregister in onDestroy)
 * and gets today's count from the step service at once, so mStepSum holds it before the view
 * exists. Once the view is made, the count is handed over again and the stored days are loaded.
 */
public class BaseStepFragment extends Fragment {

    protected int mStepSum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateStepCount(mStepSum);
        StepDbManager.getInstance().getAllWalkInfoBefore(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WalkInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<WalkInfo> walkInfos) {
                        onGetDataResult(walkInfos);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStepCountChanged(NotifyStepCountEvent event) {
        updateStepCount(event.getStepCount());
    }

    protected void updateStepCount(int stepCount) {
        mStepSum = stepCount;
    }

    protected List<WalkInfo> onGetDataResult(List<WalkInfo> walkInfos) {
        return walkInfos;
    }
}
