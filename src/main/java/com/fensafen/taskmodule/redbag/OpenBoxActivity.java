/*
 * A timer-box reward dialog. It reads the timer-box task from TaskCenter and shows its reward in
 * gold. On tap it records when the box was opened, reports completion, posts NotifyShowCaseEvent
 * and closes. If the task is not available, it shows a failure toast and closes at once.
 */
package com.fensafen.taskmodule.redbag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fensafen.base.event.NotifyShowCaseEvent;
import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.base.util.ToastUtils;
import com.fensafen.base.util.Utils;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.common.CommonBannerDlgActivity;
import com.fensafen.taskmodule.task.signIn.SignConstants;

import org.greenrobot.eventbus.EventBus;

public class OpenBoxActivity extends CommonBannerDlgActivity {

    protected static final String TAG = OpenBoxActivity.class.getSimpleName();
    /**
     * Read once in onCreate. The button handler reports this same instance as complete.
     */
    private TaskInfo mTaskInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenBoxActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_box);
        initCommonView();

        mTaskInfo = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_TIMER_BOX);
        if(mTaskInfo == null){
            ToastUtils.toast(getApplicationContext(),"获取奖励失败，请重试！");
            finish();
            // The return stops the rest of onCreate from reading the reward from a null task after
            // finish has been requested.
            return;
        }

        TextView tvPrize = findViewById(R.id.tv_prize);
        tvPrize.setText(String.format(getString(R.string.get_gold_money),Utils.Money2Gold(mTaskInfo.getGet_money())));

        findViewById(R.id.btn_prize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open time is stored under LAST_CASE_OPEN_TIME before completion is reported.
                SharePreferencesUtils.saveLong(getApplicationContext(),SignConstants.LAST_CASE_OPEN_TIME,System.currentTimeMillis());
                TaskCenter.getInstance().notifyTaskComplete(getApplicationContext(),mTaskInfo);
                // The event carries false and the has_get string.
                EventBus.getDefault().post(new NotifyShowCaseEvent(false,getString(R.string.has_get)));
                finish();
            }
        });

    }

}
