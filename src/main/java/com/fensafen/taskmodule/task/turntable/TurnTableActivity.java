/*
 * Shows a prize wheel, three milestone progress bars, the remaining spin count and the user's coin
 * balance. A start click first checks the network. It then spins the wheel so the entry "0.01"
 * ends at the top, and when the 2-second spin ends it opens a full-screen video ad for the
 * turntable task category. Task-list changes from TaskCenter update the remaining count and the
 * milestone bars, and send milestone completion notices, while EventBus user-info events refresh
 * the coin balance. An auto toggle makes each resume click start by itself after 2 seconds.
 */
package com.fensafen.taskmodule.task.turntable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.efs.sdk.base.core.util.NetworkUtil;
import com.fensafen.base.BaseActivity;
import com.fensafen.base.util.StringUtils;
import com.fensafen.base.util.ToastUtils;
import com.fensafen.base.view.TitleView;
import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.OnTaskChangedListener;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.httpinterface.bean.user.UserInfo;
import com.fensafen.httpinterface.eventBus.NotifyUserInfoChanged;
import com.fensafen.taskmodule.AdUtils;
import com.fensafen.taskmodule.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：转盘界面
 */

public class TurnTableActivity extends BaseActivity {
    private static final String TAG = "TurnTableActivity";
    /**
     * Wheel entries as decimal strings; the same array goes to TurnTableView for drawing and is
     * searched on each spin for the target entry.
     */
    private String[] mData;
    private View mStart;
    /**
     * When true, each resume triggers a spin on its own; the llAuto row toggles it.
     */
    private boolean mIsAuto=false;
    private TextView mTvCoins;
    private List<TurntableMileStoneView> mViews;
    private TextView mTvRemain;
    private ImageView mImgCheck;
    /**
     * Kept so onDestroy can remove the same listener instance from TaskCenter.
     */
    private OnTaskChangedListener mTaskListener;

    /**
     * 功能：启动转盘界面
     */
    public static void start(Activity caller, String[] data) {
        // onPostCreate reads the array back under the same "data" key.
        Intent intent = new Intent(caller, TurnTableActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("data", data);
        intent.putExtras(bundle);
        caller.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // The flag is read when the 2-second delay ends, not when the delay is posted, so turning
        // auto off within those 2 seconds cancels the click. mTvRemain is already set because
        // onPostCreate runs before onResume.
        mTvRemain.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mIsAuto){
                    mStart.performClick();
                }
            }
        },2000);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // All view setup happens here, after onCreate, so the layout and fields exist before
        // onResume schedules the auto click.
        setContentView(R.layout.activity_turntable);

        EventBus.getDefault().register(this);

        TitleView titleView=findViewById(R.id.turntableTitleView);
        titleView.setTitle(R.string.title_turntable);


        Bundle extras = this.getIntent().getExtras();
        // Defaults used when the activity is opened without extras; index 0 holds the target
        // entry.
        mData = new String[]{"0.01", "0.02", "0.02", "0.02", "0.02", "0.02", "0.02", "0.02", "0.02", "0.02", "0.02", "0.02"};
        if (extras != null) {
            mData = extras.getStringArray("data");
        }

        final TurnTableView tableView = findViewById(R.id.turntableView);


        tableView.setData(mData);

        mStart=findViewById(R.id.tvStart);

        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network there is no spin and no ad.
                if(!NetworkUtil.isConnected(TurnTableActivity.this)){
                    ToastUtils.toast(mContext,R.string.turntable_network_error);
                    return;
                }

                // Index of the first "0.01" entry; if there is none, offset stays 0 and the first
                // entry becomes the target.
                float offset=0.0f;
                int data_length = mData.length;
                for (int i = 0; i < data_length; i++) {
                    if("0.01".equals(mData[i])){
                        offset=i;
                        break;
                    }
                }

                Log.d(TAG,"onClick: offset ="+offset);

                final int time = 2000;

                // 与转盘视图一致，使用整数的扇区角度
                float degree =data_length>0 ? 360/data_length*(offset+0.5f) : 0;
                // degree is the clockwise angle from the top of the wheel to the middle of the
                // target sector, where TurnTableView draws its label. Turning 1800 minus degree
                // (five full turns less that angle) brings the label to the top. With 12 entries
                // and offset 0, degree is 30*0.5 = 15 and the wheel turns 1785 degrees. The pivot
                // is the view centre in pixels.
                RotateAnimation rotateAnimation=new RotateAnimation(0f,1800f-degree,tableView.getWidth()/2,tableView.getHeight()/2);
                rotateAnimation.setDuration(time);
                // Decelerating over the fixed 2000 ms makes the wheel slow to a stop on the
                // target.
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                // Keeps the wheel at its final angle after the spin; each new spin still starts
                // from 0 degrees.
                rotateAnimation.setFillAfter(true);
                tableView.startAnimation(rotateAnimation);

                // 动画完成后，启动广告视频
                rotateAnimation.setAnimationListener(mAnimListener);
            }
        });

        // setParams(max, min, milestone, amount, counts): the bars cover spin counts 0-10, 10-90
        // and 90-100, with milestones at 5, 50 and 100, so together they form one 0-100 scale.
        TurntableMileStoneView turntableMileStoneView1 = findViewById(R.id.msv1);
        turntableMileStoneView1.setParams(10, 0, 5, 1, 5);
        TurntableMileStoneView turntableMileStoneView2 = findViewById(R.id.msv2);
        turntableMileStoneView2.setParams(90, 10, 50, 2, 50);
        TurntableMileStoneView turntableMileStoneView3 = findViewById(R.id.msv3);
        turntableMileStoneView3.setParams(100, 90, 100, 5, 100);
        mViews = new ArrayList<>();
        mViews.add(turntableMileStoneView1);
        mViews.add(turntableMileStoneView2);
        mViews.add(turntableMileStoneView3);


        // Draws the empty progress shortly after setup; setParams has already set each bar's
        // range, which setValue divides by.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setMilestoneProgress(0);
            }
        },10);

        mTvRemain = findViewById(R.id.tvRemain);

        mImgCheck = findViewById(R.id.imgCheck);

        findViewById(R.id.llAuto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsAuto=!mIsAuto;
                if(mIsAuto){
                    mImgCheck.setImageResource(R.drawable.icon_check_on);
                }else{
                    mImgCheck.setImageResource(R.drawable.icon_check_off);
                }
            }
        });


        mTvCoins = findViewById(R.id.tvTurntableCoins);

        // Registers the task listener, then fills in the balance.
        initMilestone();
        initCoins();

    }

    /**
     * 功能：初始化金币
     */
    private void initCoins() {
        // A null user means the user data is not loaded yet; the balance then shows a querying
        // text until a NotifyUserInfoChanged event reaches onGetMessage.
        UserInfo userInfo = UserCenter.INSTANCE.getUserInfo();

        if (userInfo == null) {
            mTvCoins.setText(R.string.me_coins_querying);
            // 如果未获取到，则重新请求获取一遍
            HttpService.getInstance().getUserInfo();
        } else {
            setCoins(userInfo);
        }
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置金币数
    private void setCoins(UserInfo userInfo) {
        float money = StringUtils.getFloat(userInfo.getValues().getMoney());
        // Money is shown as coins at 10000 per unit, truncated: 1.5 displays as 15000, the same
        // scale the wheel uses for its labels.
        mTvCoins.setText(String.valueOf((int) (money * 10000)));
    }

    /**
     * 功能：初始化里程碑
     */
    private void initMilestone() {
        // The listener is stored in mTaskListener as it is added, so the same instance can be
        // removed later.
        TaskCenter.getInstance().addOnTaskChangedListener(mTaskListener = new OnTaskChangedListener() {
            @Override
            public void onTaskChanged(List<TaskInfo> list) {
                // Only the first turntable-category task is used; the break ends the loop after
                // it.
                for (final TaskInfo taskInfo : list) {
                    if (taskInfo.getCategory_id()!=TaskCenter.TASK_CATEGORY_TURNTABLE) {
                        continue;
                    }

                    // 已完成次数与剩余次数
                    final int count = taskInfo.getTask_logs_count();
                    final int remain=taskInfo.getMax_times()-count;
                    // post queues the text and bar updates on the UI thread; count and remain are
                    // final copies captured by the runnable.
                    mTvRemain.post(new Runnable() {
                        @Override
                        public void run() {
                            mTvRemain.setText(String.valueOf(remain));
                            setMilestoneProgress(count);
                        }
                    });

                    // count is spins done: 100 notifies the task named for 60, 50 to 99 the one
                    // named for 30, and 5 to 49 the one named for 5. Below 5 nothing is sent.
                    if (count==100) {
                        //通知完成60次
                        notifyMileStoneComplete(60);

                    }else if(count>=50){
                        // 通知完成30次
                        notifyMileStoneComplete(30);

                    }else if(count>=5){
                        // 通知完成5次
                        notifyMileStoneComplete(5);
                    }
                    break;
                }


                // 检测完成里程碑任务
                for (final TaskInfo taskInfo : list) {
                    if (taskInfo.getCategory_id()!=TaskCenter.TASK_CATEGORY_TURNTABLE_MILE_STONE) {
                        continue;
                    }

                    if (taskInfo.getName().contains("5")) {
                        // 检测5次
                        checkMilestone(5,taskInfo);

                    }else if(taskInfo.getName().contains("30")){
                        // 检测30次
                        checkMilestone(50,taskInfo);

                    }else if(taskInfo.getName().contains("60")){
                        // 检测60次
                        checkMilestone(100,taskInfo);
                    }
                }
            }
        });
    }

    /**
     * 功能：通知已完成里程碑
     * @param milestone 里程碑
     */
    private void notifyMileStoneComplete(int milestone){
        List<TaskInfo> tasks = TaskCenter.getInstance().getTaskInfoList();
        // Only the first milestone-category task whose name contains the number is reported.
        for (TaskInfo task : tasks) {
            if (task.getCategory_id()==TaskCenter.TASK_CATEGORY_TURNTABLE_MILE_STONE&&task.getName().contains(String.valueOf(milestone))) {
                TaskCenter.getInstance().notifyTaskComplete(TurnTableActivity.this, task);
                return;
            }
        }

    }

    /**
     * Every bar receives the same total count and clamps it to its own range.
     */
    private void setMilestoneProgress(int times) {
        for (TurntableMileStoneView view:mViews){
            view.setValue(times);
        }

    }

    //检测已达到里程碑
    private void  checkMilestone(int milstone,TaskInfo taskInfo){
        // A milestone task whose log count equals its max times counts as finished; each bar then
        // checks whether that milestone is its own.
        if(taskInfo.getTask_logs_count()==taskInfo.getMax_times()){
            for (TurntableMileStoneView v:mViews) {
                v.setMilestoneFinish(milstone);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the coin text can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NotifyUserInfoChanged notifyUserInfoChanged) {
        if (notifyUserInfoChanged == null) {
            return;
        }
        UserInfo userInfo = notifyUserInfoChanged.getUserInfo();
        if (userInfo != null) {
            setCoins(userInfo);
        }
    }

    /**
     * 功能：动画监听类
     */
    private Animation.AnimationListener mAnimListener=new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        // Fires once the 2-second spin has stopped; this is the only callback that acts, since
        // start and repeat do nothing.
        @Override
        public void onAnimationEnd(Animation animation) {
            // 启动广告视频
            AdUtils.openFullScreenVideoAdAndNotify(TurnTableActivity.this, TaskCenter.TASK_CATEGORY_TURNTABLE, TAG);
        }


        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription and the task listener so no more coin or task updates
        // reach this activity.
        EventBus.getDefault().unregister(this);
        TaskCenter.getInstance().removeOnTaskChangedListener(mTaskListener);
    }
}
