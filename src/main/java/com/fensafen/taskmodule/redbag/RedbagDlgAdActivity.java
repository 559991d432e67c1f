/*
 * Hosts one of four non-cancelable dialogs and shows nothing else; a static launcher stores the
 * dialog type in an int extra, and onCreate dispatches on it. The before-ad and get-prize variants
 * first play a 1500 ms particle rain and open their dialog after that same delay. Every dialog
 * view comes from getDlgView, which wires its close button, and is shown through showDlg; onPause
 * dismisses it. The ad-bearing dialogs open a rewarded ad and read the eventType field of the JSON
 * the ad module returns. The overridden finish posts NotifyGoSignInActivty(false) on each call
 * before closing.
 */
package com.fensafen.taskmodule.redbag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.plattysoft.leonids.ParticleSystem;
import com.fensafen.base.event.NotifyGoSignInActivty;
import com.fensafen.base.interfaces.IFlowWindowStateListener;
import com.fensafen.base.util.DensityUtils;
import com.fensafen.base.util.DialogUtils;
import com.fensafen.base.util.UiThreadUtil;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.AdModule;
import com.fensafen.taskmodule.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  类描述：点击未签到的宝箱-广告赚金币
 */
public class RedbagDlgAdActivity extends AppCompatActivity implements IFlowWindowStateListener {

    /**
     * onCreate switches on these four values; an intent without DLG_TYPE yields -1, matches no
     * case, and leaves the activity open with no dialog.
     */
    private static final int TYPE_BEFORE_AD = 0;
    private static final int TYPE_AFTER_AD = 1;
    private static final String DLG_TYPE = "dlg_type";
    private static final int TYPE_GO_AHEAD = 2;
    private static final int TYPE_GET_PRIZE = 3;
    private static final String DLG_CONTENT = "dlg_content";


    /**
     * The four launchers differ only in the type extra and, for go-ahead, the content text; each
     * starts the activity from the caller's Activity.
     */
    public static void showBeforeAdDlg(Activity context) {
        Intent intent = new Intent(context, RedbagDlgAdActivity.class);
        intent.putExtra(DLG_TYPE, TYPE_BEFORE_AD);
        context.startActivity(intent);
    }

    public static void showAfterAdDlg(Activity context) {
        Intent intent = new Intent(context, RedbagDlgAdActivity.class);
        intent.putExtra(DLG_TYPE, TYPE_AFTER_AD);
        context.startActivity(intent);
    }

    public static void showGoAheadDlg(Activity context,String content) {
        Intent intent = new Intent(context, RedbagDlgAdActivity.class);
        intent.putExtra(DLG_TYPE, TYPE_GO_AHEAD);
        intent.putExtra(DLG_CONTENT,content);
        context.startActivity(intent);
    }
    public static void showGetPrizeDlg(Activity context) {
        Intent intent = new Intent(context, RedbagDlgAdActivity.class);
        intent.putExtra(DLG_TYPE, TYPE_GET_PRIZE);
        context.startActivity(intent);
    }

    private static final String TAG = RedbagDlgAdActivity.class.getSimpleName();
    /**
     * Holds the dialog most recently built by showDlg, so that onPause can dismiss it; a later
     * showDlg call overwrites it.
     */
    private AlertDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(DLG_TYPE, -1);
        switch (type) {
            case TYPE_BEFORE_AD:
                showBeforeAdDlg();
                break;
            case TYPE_AFTER_AD:
                showAfterAdDialog();
                break;
            case TYPE_GO_AHEAD:
                showGoAheadDialog(getIntent().getStringExtra(DLG_CONTENT));
                break;
            case TYPE_GET_PRIZE:
                showGetPrizeDialog();
                break;
        }

    }

    /**
     * The rain and the delayed dialog use the same 1500 ms, so the dialog appears as the particles
     * stop emitting.
     */
    private void showGetPrizeDialog() {
        showRainAmin(1500);
        UiThreadUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                openGetPrizeDlg();
            }
        },1500);
    }

    private void openGetPrizeDlg() {
        AlertDialog.Builder dlgBuilder = DialogUtils.getDlgBuilder(RedbagDlgAdActivity.this);
        View view = getDlgView(R.layout.dlg_get_prize);
        view.findViewById(R.id.ll_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs before the ad is requested, so this activity is already closing and
                // the callback below only logs the event type.
                finish();
                AdModule.newInstance().openRewardedAd(RedbagDlgAdActivity.this, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            String type = json.optString("eventType");
                            Log.d(TAG, "openRewardedAd: " + type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, TAG);
            }
        });
        showDlg(dlgBuilder, view);

    }

    private void showGoAheadDialog(String content) {
        AlertDialog.Builder dlgBuilder = DialogUtils.getDlgBuilder(RedbagDlgAdActivity.this);
        View view = getDlgView(R.layout.dlg_go_ahead);
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setText(content);
        view.findViewById(R.id.ll_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdModule.newInstance().openRewardedAd(RedbagDlgAdActivity.this, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            String type = json.optString("eventType");
                            Log.d(TAG, "openRewardedAd: " + type);

                            // Only these three events close the activity; any other type,
                            // including the empty string optString returns when eventType is
                            // missing, leaves the dialog up.
                            if ("rewardVerify".equals(type)) {
                                finish();
                            } else if ("didClickSkip".equals(type)) {
                                finish();
                            } else if ("rewardedVideoAdDidPlayError".equals(type)) {
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, TAG);

            }
        });
        showDlg(dlgBuilder, view);
    }

    @Override
    public boolean isHideFlowWindow() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Two emitters of up to 50 particles each run for duration ms at 20 per second, both 200 px
     * above the top edge. One sits at x=100 with angles 0–90, the other at screen width minus 200
     * with angles 90–180. On a 1080 px wide screen the second is at x=880.
     */
    private void showRainAmin(int duration) {

        new ParticleSystem(this, 50, R.drawable.gold_rain,duration)
                .setSpeedModuleAndAngleRange(0.05f,0.3f,0,90)
                .setRotationSpeed(0)
                .setAcceleration(0.0005f,90)
                .emit(100,-200,20,duration);

        new ParticleSystem(this, 50, R.drawable.lucky_rain,duration)
                .setSpeedModuleAndAngleRange(0.05f,0.3f,90,180)
                .setRotationSpeed(30)
                .setAcceleration(0.0005f,90)
                .emit(DensityUtils.getScreenSize(getApplicationContext())[0]-200,-200,20,duration);

    }


    /**
     * Rain first, then the dialog after the same 1500 ms, as in the get-prize flow.
     */
    private void showBeforeAdDlg() {
        showRainAmin(1500);
        UiThreadUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                showBeforeAdDialog();
            }
        },1500);

    }

    private void showBeforeAdDialog() {
        AlertDialog.Builder dlgBuilder = DialogUtils.getDlgBuilder(RedbagDlgAdActivity.this);
        View view = getDlgView(R.layout.dlg_red_bag_1);
        view.findViewById(R.id.ll_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(RedbagDlgAdActivity.this);
            }
        });
        showDlg(dlgBuilder, view);

    }

    /**
     * On rewardVerify, this reports the new-user task as complete only while it has runs left,
     * then finishes in every case. Count 2 with max 3 reports; count 3 with max 3 does not.
     */
    private void open(final Activity context) {
        AdModule.newInstance().openRewardedAd(context, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    String type = json.optString("eventType");
                    Log.d(TAG, "openRewardedAd: " + type);

                    if ("rewardVerify".equals(type)) {
                        // getTask can return null; then nothing is reported, but the activity
                        // still finishes below.
                        TaskInfo task = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_NEW_USER);
                        if (task != null) {
                            if (task.getTask_logs_count() < task.getMax_times()) {
                                TaskCenter.getInstance().notifyTaskComplete(getApplicationContext(), task);
                            }
                        }
                        finish();
                    } else if ("didClickSkip".equals(type)) {
                        finish();
                    } else if ("rewardedVideoAdDidPlayError".equals(type)) {
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TAG);
    }

    /**
     * isFinishing guards delayed callers: the 1500 ms runnable may fire after the user has left.
     * Non-cancelable means back presses and outside taps do not close the dialog, so only the
     * layout's buttons end it. The transparent window background lets the layout's own shape show.
     */
    private void showDlg(AlertDialog.Builder dlgBuilder, View view) {
        try {
            if (!isFinishing()) {
                mDialog = dlgBuilder.setCancelable(false).setView(view).create();
                mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mDialog.show();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * This dialog has no ad; its main button only closes the activity.
     */
    private void showAfterAdDialog() {
        AlertDialog.Builder dlgBuilder = DialogUtils.getDlgBuilder(RedbagDlgAdActivity.this);
        View view = getDlgView(R.layout.dlg_red_bag_2);
        view.findViewById(R.id.ll_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showDlg(dlgBuilder, view);
    }

    /**
     * Each dialog layout must contain iv_cancle, or findViewById returns null and
     * setOnClickListener throws. The button finishes the whole activity rather than just the
     * dialog, and the dialog is then dropped in onPause.
     */
    private View getDlgView(int id) {
        View view = View.inflate(this, id, null);

        View iv = view.findViewById(R.id.iv_cancle);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    /**
     * Any pause dismisses and clears the dialog, including the pause that finish causes, so it is
     * not left attached to a closing window. onResume does not show it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Every exit path here runs through finish, so each one posts the event; more than one finish
     * call posts it more than once.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post(new NotifyGoSignInActivty(false));
        super.finish();
    }
}
