/*
 * A view that shows the sign-in streak and a box that becomes tappable, opening OpenBoxActivity,
 * only after a 20-minute wait. The start of the wait is kept in shared preferences under
 * LAST_CASE_OPEN_TIME. showBox restarts the wait on the first show of a new day and otherwise
 * resumes the remaining time. countDown drives the time label and enables the box when it
 * finishes; onDetachedFromWindow stops it. setClickInfo lets callers set the click state and label
 * directly.
 */
package com.fensafen.taskmodule.redbag;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.base.util.TimeUtil;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.task.signIn.SignConstants;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  类描述：定时宝箱
 */
public class TimerBoxView extends RelativeLayout {

    /**
     * 20 minutes in milliseconds: 1,200,000.
     */
    private static final long INTERVAL_TIME = 20 * 60 * 1000;
    private TextView mTvSignDay;
    private ImageView mIvCase;
    private TextView mTvTime;
    private Subscription mSubscription;


    public TimerBoxView(Context context) {
        super(context);
        init(context);
    }

    public TimerBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public TimerBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_box, this);
        mTvSignDay = view.findViewById(R.id.tv_sign_day);
        mIvCase = view.findViewById(R.id.iv_case);
        mTvTime = view.findViewById(R.id.tv_time);

        // The streak is read once here; call setSignDay to redraw it after the stored step
        // changes.
        int lastSignStep = SharePreferencesUtils.getInt(context, SignConstants.KEY_LAST_SIGN_STEP, 0);
        mTvSignDay.setText(String.format(context.getString(R.string.keep_sign_in_last_for), lastSignStep));

        mIvCase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenBoxActivity.start(getContext());
            }
        });

        // setOnClickListener makes the view clickable, so this call restores the locked state;
        // taps are ignored until showBox or setClickInfo enables the box.
        mIvCase.setClickable(false);
    }

    public void setSignDay() {
        int lastSignStep = SharePreferencesUtils.getInt(getContext(), SignConstants.KEY_LAST_SIGN_STEP, 0);
        mTvSignDay.setText(String.format(getContext().getString(R.string.keep_sign_in_last_for), lastSignStep));
    }

    /**
     * A running countdown still overwrites this text on its next tick and sets clickable to true
     * when it completes.
     */
    public void setClickInfo(boolean clickable, String timeStr) {
        mIvCase.setClickable(clickable);
        mTvTime.setText(timeStr);
    }

    public void showBox() {
        setVisibility(VISIBLE);
        mTvTime.setVisibility(VISIBLE);

        // The default of 0 is never today, so the first show ever takes the reset branch and
        // starts a full 20-minute wait.
        long lastCaseOpenTime = SharePreferencesUtils.getLong(getContext(), SignConstants.LAST_CASE_OPEN_TIME, 0);
        if (!DateUtils.isToday(lastCaseOpenTime)) {
            SharePreferencesUtils.saveLong(getContext(), SignConstants.LAST_CASE_OPEN_TIME, System.currentTimeMillis());
            countDown(INTERVAL_TIME);
        } else {
            // Example: a start stamp 5 minutes old gives 300,000 ms elapsed and a countdown of
            // 900,000 ms. Past 20 minutes, the box unlocks at once with no countdown.
            long timeInterval = System.currentTimeMillis() - lastCaseOpenTime;
            if (timeInterval > INTERVAL_TIME) {
                mIvCase.setClickable(true);
                mTvTime.setText(R.string.open_case);
            } else {
                countDown(INTERVAL_TIME - timeInterval);
            }
        }
    }

    private void countDown(long time) {
        // Integer division drops the millisecond remainder; 900,500 ms becomes 900 s.
        final long seconds = time / 1000;

        // This counts down seconds to 0 once per second. take(seconds + 1) includes 0: 90,000 ms
        // gives 90, 89 … 0, which is 91 ticks. The box stays unclickable until onCompleted.
        // Only one countdown runs: a new one replaces the last.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).take((int) (seconds + 1)).map(aLong -> seconds - aLong).subscribeOn(Schedulers.computation()).doOnSubscribe(() -> mIvCase.setClickable(false)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                mIvCase.setClickable(true);
                mTvTime.setText(R.string.open_case);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Long aLong) {
                mTvTime.setText(TimeUtil.formatLongToTimeStr(aLong));
            }
        });
    }

    /**
     * Stops label updates once the view leaves the window; a later showBox restarts from the
     * stored start time.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
