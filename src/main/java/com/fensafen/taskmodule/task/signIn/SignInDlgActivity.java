/*
 * Dialog that lets the user sign in several times a day, up to a target count passed in the
 * intent, and shows progress through the seven-day cycle with prize days marked. The high button
 * signs after a fully watched video ad, and the low button signs directly. signIn reports the sign
 * task and waits for its log count to rise before opening the gold dialog. When that dialog
 * returns OK, afterSignIn updates today's count, the streak step and the time in preferences. On a
 * prize day it also reports the continuous-sign task and opens the money dialog. An OK result from
 * the money dialog closes this screen.
 */
package com.fensafen.taskmodule.task.signIn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensafen.base.util.SharePreferencesUtils;
import com.fensafen.base.util.TimeUtil;
import com.fensafen.base.util.ToastUtils;
import com.fensafen.base.util.Utils;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.OnTaskChangedListener;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.AdModule;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.common.CommonBannerDlgActivity;
import com.fensafen.taskmodule.redbag.GetGoldDlgActivity;
import com.fensafen.taskmodule.redbag.GetMoneyDlgActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：签到弹窗
 */

public class SignInDlgActivity extends CommonBannerDlgActivity {

    protected static final String TAG = SignInDlgActivity.class.getSimpleName();

    private static final int REQUEST_GOLD = 1;
    private static final int REQUEST_MONEY = 2;
    private static final String KEY_SIGN_NUM = "key_sign_num";


    private Button mBtnHigh;
    private TextView mTvNum;
    private ImageView[] mIvDays;
    private View[] mBgView;
    private TextView[] mTvDays;
    private TextView mTvTip;
    private TextView[] mTvTips;

    /**
     * Daily sign-in target from the intent. It is 0 when no extra is given, which leaves no
     * remaining sign-ins.
     */
    private int mSignNum = 0;
    private OnTaskChangedListener mSignInListener;
    private OnTaskChangedListener mPrizeListener;

    /**
     * Unless isJump forces it, the dialog is skipped when the last sign was today and today's
     * count already meets signNum. Example: signNum 2 with two sign-ins today returns without
     * starting anything.
     */
    public static void start(Context context, int signNum, boolean isJump) {
        int lastNum = SharePreferencesUtils.getInt(context, SignConstants.KEY_LAST_SIGN_NUM, 0);
        long lastTime = SharePreferencesUtils.getLong(context, SignConstants.KEY_LAST_SIGN_TIME, 0);
        if (!isJump && DateUtils.isToday(lastTime) && lastNum >= signNum) {
            return;
        }
        Intent intent = new Intent(context, SignInDlgActivity.class);
        intent.putExtra(KEY_SIGN_NUM, signNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlg_sign_in);
        initCommonView();
        mSignNum = getIntent().getIntExtra(KEY_SIGN_NUM, 0);

        mBtnHigh = findViewById(R.id.btn_hign);

        // This button calls signIn directly, with no ad in between.
        findViewById(R.id.btn_low).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        mTvNum = findViewById(R.id.tv_num);
        int todaySignNum = SharePreferencesUtils.getInt(getApplicationContext(), SignConstants.KEY_LAST_SIGN_NUM, 0);
        long lastTime = SharePreferencesUtils.getLong(getApplicationContext(), SignConstants.KEY_LAST_SIGN_TIME, 0);
        int realNum = mSignNum;
        if (DateUtils.isToday(lastTime)) {
            // Remaining sign-ins, clamped at 0. Example: target 3 with 1 done today leaves 2. If
            // the last sign was not today, the full target remains.
            realNum = (mSignNum - todaySignNum) > 0 ? (mSignNum - todaySignNum) : 0;
        }
        mTvNum.setText(String.format(getString(R.string.today_rest_sign_num), realNum));

        if (realNum == 0) {
            //已签到完毕
            setButtonHighFinish();
        } else {
            mBtnHigh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdModule.newInstance().openFullScreenVideoAd(SignInDlgActivity.this, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.d(TAG, "onCallBack: " + data);
                            try {
                                JSONObject jo = new JSONObject(data);
                                String eventType = jo.optString("eventType");
                                if ("didPlayFinish".equals(eventType)) {
                                    //观看完成，签到
                                    signIn();
                                } else if ("didClickSkip".equals(eventType)) {
                                    //用户提前关闭，提示用户不会获得奖励
                                    ToastUtils.toast(getApplicationContext(), getString(R.string.skip_video_not_get_prize));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, TAG);
                }
            });
        }

        //初始化七日
        initDays();
        //设置七日状态
        setDays();

        mTvTip = findViewById(R.id.tv_tip);

        setTip();
    }

    private void initDays() {
        String packageName = getPackageName();
        mBgView = new View[SignConstants.MAX_SIGN_DAY];
        mTvDays = new TextView[SignConstants.MAX_SIGN_DAY];
        mTvTips = new TextView[SignConstants.MAX_SIGN_DAY];
        mIvDays = new ImageView[SignConstants.MAX_SIGN_DAY];
        for (int index = 0; index < SignConstants.MAX_SIGN_DAY; index++) {
            // Views are found by names built from the index, so the layout must define iv_dayN,
            // tv_dayN, tv_tipN and ll_dayN for every N from 1 to MAX_SIGN_DAY.
            mIvDays[index] = findViewById(getResources().getIdentifier("iv_day" + (index + 1), "id", packageName));
            mIvDays[index].setImageResource(R.drawable.ic_gold); //初始化金币
            mTvDays[index] = findViewById(getResources().getIdentifier("tv_day" + (index + 1), "id", packageName));
            mTvDays[index].setText(String.format(getString(R.string.day), (index + 1)));

            mTvTips[index] = findViewById(getResources().getIdentifier("tv_tip" + (index + 1), "id", packageName));

            mBgView[index] = findViewById(getResources().getIdentifier("ll_day" + (index + 1), "id", packageName));
            mBgView[index].setBackgroundResource(R.drawable.unsign_day_bg); //初始化未签到背景
        }
        for (int index = 0; index < SignConstants.MORE_PRIZE_DAYS.length; index++) {
            // Prize days are 1-based, so day 3 maps to array index 2. That day gets the red-bag
            // icon and a visible tip showing its MORE_PRIZE amount.
            mIvDays[SignConstants.MORE_PRIZE_DAYS[index] - 1].setImageResource(R.drawable.ic_redbag);
            mTvTips[SignConstants.MORE_PRIZE_DAYS[index] - 1].setText(SignConstants.MORE_PRIZE[index] + getString(R.string.yuan));
            mTvTips[SignConstants.MORE_PRIZE_DAYS[index] - 1].setVisibility(View.VISIBLE);
        }

    }

    private void setDays() {
        int lastSignStep = SharePreferencesUtils.getInt(getApplicationContext(), SignConstants.KEY_LAST_SIGN_STEP, 0);
        int index = 0;
        // The first lastSignStep days are drawn as signed and the rest as unsigned. The stored
        // step must not exceed MAX_SIGN_DAY; afterSignIn never raises it past that.
        for (; index < lastSignStep; index++) {
            mBgView[index].setBackgroundResource(R.drawable.sign_day_bg);
        }
        for (; index < mBgView.length; index++) {
            mBgView[index].setBackgroundResource(R.drawable.unsign_day_bg);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void signIn() {
        Log.d(TAG, "sign in");
        TaskInfo task = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_SIGN);
        if (task == null) {
            ToastUtils.toast(getApplicationContext(), "无法获取签到任务，请稍后重试");
            return;
        }
        // The current log count is the baseline. The listener treats any later count above it as
        // proof that this sign-in was recorded.
        final int lastNum = task.getTask_logs_count();
        //监听签到任务是否完成成功
        TaskCenter.getInstance().addOnTaskChangedListener(mSignInListener = new OnTaskChangedListener() {

            @Override
            public void onTaskChanged(List<TaskInfo> tasks) {
                TaskInfo signInTask = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_SIGN);
                if (signInTask != null && signInTask.getTask_logs_count() > lastNum) {
                    //签到完成,获取签到任务完成数量
                    TaskCenter.getInstance().removeOnTaskChangedListener(this);
                    GetGoldDlgActivity.start(SignInDlgActivity.this, REQUEST_GOLD, signInTask.getGet_money());
                }
            }
        });
        TaskCenter.getInstance().notifyTaskComplete(getApplicationContext(), task); //通知任务完成
    }

    public void afterSignIn() {
        Log.d(TAG, "afterSignIn");
        // lastTime is read before the save below overwrites it. The yesterday check further down
        // therefore sees the previous sign-in, not this one.
        int lastNum = SharePreferencesUtils.getInt(getApplicationContext(), SignConstants.KEY_LAST_SIGN_NUM, 0);
        long lastTime = SharePreferencesUtils.getLong(getApplicationContext(), SignConstants.KEY_LAST_SIGN_TIME, 0);
        int todaySignNum;
        if (DateUtils.isToday(lastTime)) {
            //同一天
            todaySignNum = lastNum + 1;
        } else {
            //重新计数
            todaySignNum = 1;
        }

        SharePreferencesUtils.saveInt(getApplicationContext(),
                SignConstants.KEY_LAST_SIGN_NUM, todaySignNum);
        SharePreferencesUtils.saveLong(getApplicationContext(),
                SignConstants.KEY_LAST_SIGN_TIME, System.currentTimeMillis()); //保存为今日的时间戳

        int lastSignStep = SharePreferencesUtils.getInt(getApplicationContext(), SignConstants.KEY_LAST_SIGN_STEP, 0);
        // The streak step moves only on the first sign-in of a day. Example: step 7 yesterday is
        // not below MAX_SIGN_DAY, so it resets to 1 rather than reaching 8. A gap of more than a
        // day also resets it to 1.
        if (todaySignNum == 1) {
            //今日首次签到，进步
            if (TimeUtil.isYesterday(lastTime) && lastSignStep < SignConstants.MAX_SIGN_DAY) {
                lastSignStep++;
            } else {
                //重新计数
                lastSignStep = 1;
            }
            SharePreferencesUtils.saveInt(getApplicationContext(),
                    SignConstants.KEY_LAST_SIGN_STEP, lastSignStep);
            setDays();
            setTip();
        }

        // Same clamp as in onCreate, now using the updated count. Reaching 0 turns the high button
        // into a close button.
        int realNum = (mSignNum - todaySignNum) > 0 ? (mSignNum - todaySignNum) : 0;
        mTvNum.setText(String.format(getString(R.string.today_rest_sign_num), realNum));
        if (realNum == 0) {
            setButtonHighFinish();
        }


        for (int index = 0; index < SignConstants.MORE_PRIZE_DAYS.length; index++) {
            // Whenever the stored step equals a prize day, the continuous-sign task for that step
            // is reported. A listener watches for its log count to exceed the value captured here
            // and then opens the money dialog. Only the first matching prize day is handled.
            if (lastSignStep == SignConstants.MORE_PRIZE_DAYS[index]) {
                //连续签到满 3天，7天的提示
                final int finalLastStep = lastSignStep;
                TaskInfo task =
                        TaskCenter.getInstance().getContinueSignTask(getApplicationContext(), lastSignStep);
                // A missing task gives a baseline of 0, so any recorded count above 0 counts as
                // completion.
                final int signCount = task != null ? task.getTask_logs_count() : 0;
                TaskCenter.getInstance().addOnTaskChangedListener(mPrizeListener = new OnTaskChangedListener() {
                    @Override
                    public void onTaskChanged(List<TaskInfo> tasks) {
                        TaskInfo info =
                                TaskCenter.getInstance().getContinueSignTask(getApplicationContext(), finalLastStep);
                        if (info != null && info.getTask_logs_count() > signCount) {
                            //任务完成
                            TaskCenter.getInstance().removeOnTaskChangedListener(this);
                            GetMoneyDlgActivity.start(SignInDlgActivity.this, REQUEST_MONEY, info.getGet_money());
                        }
                    }
                });
                TaskCenter.getInstance().notifyTaskComplete(getApplicationContext(), task); //通知任务完成
                break;
            }
        }
    }

    private void setButtonHighFinish() {
        mBtnHigh.setText(getString(R.string.sign_success));
        // After this the high button only closes the dialog and no longer plays an ad.
        mBtnHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setTip() {
        int lastSignStep = SharePreferencesUtils.getInt(getApplicationContext(), SignConstants.KEY_LAST_SIGN_STEP, 0);
        int remainDays = 0;
        int prizeMoney = 0;
        // Finds the first prize day still ahead. Example: step 1 gives 2 days left for a prize of
        // 2; step 3 gives 4 days left for a prize of 3.
        for (int index = 0; index < SignConstants.MORE_PRIZE_DAYS.length; index++) {
            if (lastSignStep < SignConstants.MORE_PRIZE_DAYS[index]) {
                remainDays = SignConstants.MORE_PRIZE_DAYS[index] - lastSignStep;
                prizeMoney = SignConstants.MORE_PRIZE[index];
                break;
            }
        }
        // Once day 7 is reached no prize day remains, and the tip keeps whatever text it already
        // had.
        if (remainDays == 0) {
            return;
        }
        String strDays = String.format(getString(R.string.day), remainDays);
        String strMoney = String.format(getString(R.string.cash_money), Utils.money2Money(prizeMoney));
        String content = String.format(getString(R.string.keep_sign_get_money),
                strDays, strMoney);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);

        ForegroundColorSpan daySpan = new ForegroundColorSpan(Color.RED);
        // indexOf finds the first occurrence, so if the day text also appears earlier in the
        // template, the red span lands there instead.
        int start = content.indexOf(strDays);
        ssb.setSpan(daySpan, start, start + strDays.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan moneySpan = new ForegroundColorSpan(Color.RED);
        int startM = content.indexOf(strMoney);
        ssb.setSpan(moneySpan, startM, startM + strMoney.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTip.setText(ssb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a gold dialog closed without OK leaves the
        // count, step and time unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_GOLD) {
                afterSignIn();
            } else if (requestCode == REQUEST_MONEY) {
                finish(); //领取成功，整个签到结束
            }
        }
    }

    @Override
    public boolean isHideFlowWindow() {
        //不显示悬浮球
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners still waiting for a sign-in to be recorded would open dialogs from this
        // closed screen.
        TaskCenter.getInstance().removeOnTaskChangedListener(mSignInListener);
        TaskCenter.getInstance().removeOnTaskChangedListener(mPrizeListener);
    }

}
