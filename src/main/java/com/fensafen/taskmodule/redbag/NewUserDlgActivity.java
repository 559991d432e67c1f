/*
 * A new-user reward dialog. The start method opens it only while the new-user task exists and is
 * below its maximum count. The onCreate method plays a 1.5-second particle rain and then shows the
 * content. When the ad video is watched to the end, it saves a snapshot of the task, registers a
 * TaskCenter listener and reports completion. When the listener sees the log count grow, it opens
 * GetGoldDlgActivity with REQUEST_NEW_USER. That dialog's OK result closes this one. Closing posts
 * NotifyGoSignInActivty, and onDestroy unregisters the listener.
 */
package com.fensafen.taskmodule.redbag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.plattysoft.leonids.ParticleSystem;
import com.fensafen.base.event.NotifyGoSignInActivty;
import com.fensafen.base.util.DensityUtils;
import com.fensafen.base.util.ToastUtils;
import com.fensafen.base.util.UiThreadUtil;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.OnTaskChangedListener;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.AdModule;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.common.CommonBannerDlgActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewUserDlgActivity extends CommonBannerDlgActivity {

    protected static final String TAG = NewUserDlgActivity.class.getSimpleName();

    /**
     * The new-user task as it was before completion was reported. The listener compares fresh task
     * data against it to spot the increase.
     */
    private TaskInfo mTaskInfo;
    /**
     * The request code for the gold dialog, checked in onActivityResult.
     */
    private static final int REQUEST_NEW_USER = 3;

    private View mAllView;
    /**
     * Kept so onDestroy can unregister it. It is set only after a video has been watched to the
     * end.
     */
    private OnTaskChangedListener mTaskListener;


    public static void start(Context context) {
        TaskInfo taskInfo = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_NEW_USER);
        // For example, a log count of 0 with a maximum of 1 opens the dialog, while a count of 1
        // does not.
        if (taskInfo != null && taskInfo.getTask_logs_count() < taskInfo.getMax_times()) {
            Intent intent = new Intent(context, NewUserDlgActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_dlg);
        initCommonView();

        mAllView = findViewById(R.id.all);

        findViewById(R.id.btn_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdModule.newInstance().openFullScreenVideoAd(NewUserDlgActivity.this, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String eventType = jsonObject.optString("eventType");
                            if ("didPlayFinish".equals(eventType)) {
                                // The snapshot is taken before completion is reported, so the
                                // growth in log count can be detected.
                                mTaskInfo = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_NEW_USER);
                                // The listener is registered before notifyTaskComplete so it is
                                // already in place for the task change that follows.
                                TaskCenter.getInstance().addOnTaskChangedListener(mTaskListener = new OnTaskChangedListener() {
                                    @Override
                                    public void onTaskChanged(List<TaskInfo> taskInfoList) {
                                        TaskInfo taskInfo = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_NEW_USER);
                                        // A log count that goes from 0 to 1 opens the gold dialog.
                                        // Updating the snapshot stops later callbacks with the
                                        // same count from opening it again.
                                        if (taskInfo != null && taskInfo.getTask_logs_count() > mTaskInfo.getTask_logs_count()) {
                                            mTaskInfo = taskInfo;
                                            GetGoldDlgActivity.start(NewUserDlgActivity.this, REQUEST_NEW_USER, taskInfo.getGet_money());
                                        }
                                    }
                                });
                                TaskCenter.getInstance().notifyTaskComplete(getApplicationContext(), mTaskInfo);
                            } else if ("didClickSkip".equals(eventType)) {
                                ToastUtils.toast(getApplicationContext(), getString(R.string.skip_video_not_get_prize));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, TAG);
            }
        });

        // The rain lasts 1500 ms and the content appears after the same 1500 ms delay, so it shows
        // as the particles end.
        showRainAmin(1500);

        UiThreadUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                mAllView.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }


    private void showRainAmin(int time) {
        // Both emitters start 200 px above the top edge and have the same downward acceleration.
        // Gold comes from 100 px in from the left, aimed 0 to 90 degrees. Lucky comes from 200 px
        // in from the right edge, aimed 90 to 180 degrees, so the two sprays cross.
        new ParticleSystem(this, 50, R.drawable.gold_rain, time)
                .setSpeedModuleAndAngleRange(0.05f, 0.3f, 0, 90)
                .setRotationSpeed(0)
                .setAcceleration(0.0005f, 90)
                .emit(100, -200, 20, time);
        new ParticleSystem(this, 50, R.drawable.lucky_rain, time)
                .setSpeedModuleAndAngleRange(0.05f, 0.3f, 90, 180)
                .setRotationSpeed(30)
                .setAcceleration(0.0005f, 90)
                .emit(DensityUtils.getScreenSize(getApplicationContext())[0] - 200, -200, 20, time);
    }

    @Override
    public void finish() {
        // The event is posted on every close, whether or not a reward was taken.
        EventBus.getDefault().post(new NotifyGoSignInActivty(false));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the listener from opening dialogs for this activity after it is
        // destroyed.
        TaskCenter.getInstance().removeOnTaskChangedListener(mTaskListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GetGoldDlgActivity returns RESULT_OK whenever it finishes, so closing the gold dialog
        // also closes this one.
        if (resultCode == RESULT_OK && requestCode == REQUEST_NEW_USER) {
            finish();
        }
    }
}
