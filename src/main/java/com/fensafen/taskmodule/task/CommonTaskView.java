/*
 * Base row view for the task list that turns a task's state into a styled action button and routes
 * clicks by task category. Each constructor calls the abstract init so a subclass inflates its
 * layout before any binding. setStateView then sets background, text and listener for DONE, UNDO
 * or MISMATCH. A MISMATCH click goes through dealWithTask, which posts an EventBus event, opens an
 * activity, plays a rewarded ad or asks for the window permission. Several paths cast the view's
 * context to Activity, so the view must be created with an Activity context.
 */
package com.fensafen.taskmodule.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ufreedom.uikit.FloatingText;
import com.fensafen.base.analyse.AnalyseManger;
import com.fensafen.base.webkit.event.NofifyGoTaskEvent;
import com.fensafen.base.event.NotifyDrinkEvent;
import com.fensafen.base.webkit.event.NofifyGoHomeEvent;
import com.fensafen.base.event.NotifyGoSignInActivty;
import com.fensafen.base.permission.WindowPermissionCheck;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.base.util.ToastUtils;
import com.fensafen.qlds1.AdModule;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.redbag.RedbagDlgAdActivity;
import com.fensafen.taskmodule.task.invite.BindActivity;
import com.fensafen.taskmodule.task.turntable.TurnTableActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonTaskView extends LinearLayout {
    private static final String TAG = CommonTaskView.class.getSimpleName();

    public CommonTaskView(Context context) {
        super(context);
        init();
    }

    public CommonTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from the superclass constructors, before any field initializers of a subclass run, so a
     * subclass must not give the fields it assigns here initial values or they would be
     * overwritten once super() returns.
     */
    protected abstract void init();

    /**
     * Every handled state rewrites background, text and listener, so a recycled row never keeps
     * the previous task's button. setOnClickListener also makes the view clickable again, undoing
     * the setClickable(false) left by an earlier UNDO click.
     */
    protected void setStateView(final TaskInfo taskInfo, final TextView tv) {
        switch (taskInfo.getState()) {
            case DONE:
                tv.setBackgroundResource(R.drawable.bg_raduis_grey);
                tv.setText(R.string.view_task_finished);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A finished task's button only opens the go-ahead dialog with the
                        // tomorow_go_on text.
                        RedbagDlgAdActivity.showGoAheadDlg((Activity) getContext(), getContext().getString(R.string.tomorow_go_on));
                    }
                });
                break;
            case UNDO:
                tv.setBackgroundResource(R.drawable.bg_raduis_light_orange);
                tv.setText(R.string.get_prize);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Floats the reward amount, prefixed with a plus, in red up from the
                        // tapped button.
                        FloatingText floatingText = new FloatingText.FloatingTextBuilder((Activity) getContext())
                                .textColor(Color.RED)
                                .textSize(100)
                                .textContent("+" + taskInfo.getGet_money())
                                .build();
                        floatingText.attach2Window();
                        floatingText.startFloating(v);

                        // The local state and button switch to done before TaskCenter is notified,
                        // and the view is made unclickable so a second tap cannot report the same
                        // task again until the row is bound anew.
                        taskInfo.setState(TaskInfo.State.DONE);
                        tv.setBackgroundResource(R.drawable.bg_raduis_grey);
                        tv.setText(R.string.view_task_finished);
                        tv.setClickable(false);
                        TaskCenter.getInstance().notifyTaskComplete((Activity) getContext(), taskInfo);
                        RedbagDlgAdActivity.showGetPrizeDlg((Activity) getContext());
                    }
                });
                break;
            case MISMATCH:
                tv.setBackgroundResource(R.drawable.bg_raduis_blue);
                tv.setText(R.string.view_task_go);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealWithTask(taskInfo);
                    }
                });
                break;
        }
    }

    private void dealWithTask(TaskInfo taskInfo) {
        // Picks the action for a task that is not ready to claim from its category id; any id not
        // listed falls to the default branch.
        switch (taskInfo.getCategory_id()) {
            case TaskCenter.TASK_CATEGORY_DRINK:
                Log.i(TAG, "onItemClick: drink");
                EventBus.getDefault().post(new NotifyDrinkEvent());
                break;
            case TaskCenter.TASK_CATEGORY_TURNTABLE:
                AnalyseManger.getInstance().report("TAB3_LUKCY");
                Log.i(TAG, "onItemClick: turntable");
                TurnTableActivity.start((Activity) getContext(), taskInfo.getExtra());
                break;
            case TaskCenter.TASK_CATEGORY_SIGN:
                Log.i(TAG, "onItemClick: sign");
                EventBus.getDefault().post(new NotifyGoSignInActivty(true));
                AnalyseManger.getInstance().report("TAB3_DAILY_SIGN");
                break;
            case TaskCenter.TASK_CATEGORY_CLEAN:
                EventBus.getDefault().post(new NofifyGoHomeEvent());
                AnalyseManger.getInstance().report("TAB3_DAILY_TASK");
                break;
            case TaskCenter.TASK_CATEGORY_ENCOURAGE:
                AnalyseManger.getInstance().report("TAB3_VIDEO_TASK");
                // The reward is granted only when the ad reports rewardVerify; a skip shows a
                // not-finished toast, any other eventType is ignored, and JSON that fails to parse
                // is only printed.
                AdModule.newInstance().openRewardedAd((Activity) getContext(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String eventType = jsonObject.optString("eventType");
                            Log.d(TAG, "openRewardedAd: " + eventType);
                            if ("rewardVerify".equals(eventType)) {
                                TaskCenter.getInstance().finishTask(getContext(), TaskCenter.TASK_CATEGORY_ENCOURAGE);
                            } else if ("didClickSkip".equals(eventType)) {
                                ToastUtils.toast(getContext(), R.string.common_task_not_finish);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, TaskFragment.class.getSimpleName() + " TAB3_VIDEO_TASK");
                break;
            case TaskCenter.TASK_CATEGORY_WALK:
                // The go_ahead_to_walk text is formatted with the task name.
                RedbagDlgAdActivity.showGoAheadDlg((Activity) getContext(), String.format(getContext().getString(R.string.go_ahead_to_walk), taskInfo.getName()));
                break;
            case TaskCenter.TASK_CATEGORY_INVITE:
                Log.i(TAG, "onItemClick: invite");
                BindActivity.start((Activity) getContext());
                break;
            case TaskCenter.TASK_CATEGORY_PROTECT:
                // With the permission already granted the task completes at once; otherwise the
                // request carries TaskFragment's code 1999, which TaskFragment.onActivityResult
                // checks for to complete the task later.
                if (WindowPermissionCheck.checkPermission(getContext())) {
                    TaskCenter.getInstance().notifyTaskComplete(getContext(), taskInfo);
                } else {
                    WindowPermissionCheck.requestPermission((Activity) getContext() , TaskFragment.REQUESTCODE_WINDOWPERMISSION);
                }
                break;
            default:
                // Unknown categories post NofifyGoTaskEvent.
                EventBus.getDefault().post(new NofifyGoTaskEvent());
                break;
        }
    }
}
