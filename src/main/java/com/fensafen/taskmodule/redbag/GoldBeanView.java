/*
 * A reward badge that plays a full-screen video ad when tapped and grants the current task's
 * reward if the video is watched to the end. The show method makes the badge visible with the
 * reward in gold and remembers the task. The ad callback reads a JSON event. On a finished
 * playback it opens GetGoldDlgActivity, tells TaskCenter the task is complete and hides the badge.
 * On a skip it shows a toast. The shouldShow flag tells callers whether the badge is on offer
 * right now.
 */
package com.fensafen.taskmodule.redbag;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensafen.base.util.ToastUtils;
import com.fensafen.base.util.Utils;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.AdModule;
import com.fensafen.taskmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldBeanView extends RelativeLayout {

    private static final String TAG = GoldBeanView.class.getSimpleName();

    private TextView mTvNum;

    /**
     * The task last passed to show. The click handler reads it, so show must have been called
     * before the badge is tapped.
     */
    private TaskInfo mTaskInfo;

    /**
     * Set to true by show and set to false once the reward is granted.
     */
    private boolean shouldShow = false;

    public GoldBeanView(Context context) {
        super(context);
        init(context);
    }

    public GoldBeanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoldBeanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_gold_bean, this);
        mTvNum = view.findViewById(R.id.tv_num);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext is cast to Activity, so this view must be inflated with an Activity
                // context.
                AdModule.newInstance().openFullScreenVideoAd((Activity) getContext(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Log.d(TAG, "onCallBack: " + data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // optString returns an empty string when the field is absent, so
                            // events other than the two below do nothing.
                            String eventType = jsonObject.optString("eventType");
                            if("didPlayFinish".equals(eventType)){
                                // Request code 0 is used here because the result is not checked.
                                GetGoldDlgActivity.start((Activity) getContext(),0,mTaskInfo.getGet_money());
                                TaskCenter.getInstance().notifyTaskComplete(getContext(), mTaskInfo);
                                setVisibility(GONE);
                                shouldShow = false;
                            }else if("didClickSkip".equals(eventType)){
                                ToastUtils.toast(getContext(),getContext().getString(R.string.skip_video_not_get_prize));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, TAG);
            }
        });
    }

    public void show(TaskInfo taskInfo) {
        // A task whose log count equals the one already held is ignored. For example, after the
        // reward for count 2 hides the badge, calling show again with count 2 does nothing until
        // the count becomes 3.
        if(mTaskInfo != null && mTaskInfo.getTask_logs_count() == taskInfo.getTask_logs_count()){
            return;
        }
        shouldShow = true;
        setVisibility(VISIBLE);
        mTaskInfo = taskInfo;
        mTvNum.setText("+" + Utils.Money2Gold(taskInfo.getGet_money()));
    }

    public boolean isShouldShow() {
        return shouldShow;
    }
}
