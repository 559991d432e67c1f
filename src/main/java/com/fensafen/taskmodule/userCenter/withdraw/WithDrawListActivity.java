/*
 * Shows the user's withdrawal records, fetched once when the screen is created. The request goes
 * through the withdraw service built on HttpService's task Retrofit, runs on the IO scheduler and
 * delivers to the main thread. Its Subscription is kept so onDestroy can cancel it. An empty or
 * null result shows the no-data image; otherwise a new adapter holding the records is attached to
 * the list.
 */
package com.fensafen.taskmodule.userCenter.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensafen.base.BaseActivity;
import com.fensafen.base.net.exception.AppException;
import com.fensafen.base.net.response.RxSubscriber;
import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.bean.withdraw.WithdrawRecord;
import com.fensafen.httpinterface.interfaces.IWithdrawService;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.userCenter.withdraw.adaptar.DrawListAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawListActivity extends BaseActivity {

    private RecyclerView recycleview;
    private View ivNodata;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_list);
        recycleview = findViewById(R.id.recycleview);
        ivNodata = findViewById(R.id.iv_nodata);
        loadData();
    }

    private void loadData() {
        HttpService httpService = new HttpService();
        RxSubscriber<List<WithdrawRecord>> rxSubscriber = new RxSubscriber<List<WithdrawRecord>>() {
            @Override
            public void onError(AppException e) {
                // Errors arrive through RxSubscriber as AppException and are shown as a long
                // toast. The list and the no-data image are left unchanged.
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(List<WithdrawRecord> data) {
                if (data == null || data.size() == 0) {
                    ivNodata.setVisibility(View.VISIBLE);
                    return;
                }

                // The layout manager and adapter are set only when records arrive, so the list
                // shows nothing until then.
                recycleview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                DrawListAdapter drawListAdapter = new DrawListAdapter(getApplicationContext(), data);
                recycleview.setAdapter(drawListAdapter);
            }
        };

        mSubscription = httpService.getTaskRetrofit().create(IWithdrawService.class)
                .getWithdrawRecords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request that is still running, so its callbacks do not touch this destroyed
        // activity.
        mSubscription.unsubscribe();
    }

}
