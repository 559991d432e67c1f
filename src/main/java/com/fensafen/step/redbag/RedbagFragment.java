/*
 * Shows today's step count, up to three tasks and two reward buttons, and starts the step service.
 * onCreate asks for the overlay window permission when it is missing and starts the service with
 * an empty connection. onCreateView builds the views and registers a task listener with
 * TaskCenter; each task update is filtered into the adapter, and updateStepCount then refreshes
 * each shown task's state from mStepSum. onDestroy removes the listener, unregisters from
 * EventBus, dismisses the dialog and unbinds the service.
 */
package com.fensafen.step.redbag;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.fensafen.base.webkit.event.NofifyGoTaskEvent;
import com.fensafen.base.permission.WindowPermissionCheck;
import com.fensafen.base.util.DialogUtils;
import com.fensafen.base.util.IOnConfirmResult;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.OnTaskChangedListener;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.AdModule;
import com.fensafen.step.BaseStepFragment;
import com.fensafen.step.R;
import com.fensafen.step.service.TodayStepManager;
import com.fensafen.step.service.util.StepUtil;
import com.fensafen.step.task.TaskViewAdapter;
import com.fensafen.step.view.activities.StepActivity;
import com.fensafen.taskmodule.redbag.NewUserDlgActivity;
import com.fensafen.taskmodule.redbag.RedbagDlgAdActivity;
import com.fensafen.taskmodule.task.TaskFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RedbagFragment extends BaseStepFragment {
    /**
     * Used as the log tag and also passed to openRewardedAd as its last argument.
     */
    private static final String TAG = RedbagFragment.class.getSimpleName();

    /**
     * Shown in place of mLvData when the filtered task list has no entries.
     */
    private TextView mTvEmpty;

    private ListView mLvData;

    private TaskViewAdapter mTaskViewAdapter;

    private TextView mTvStep;

    private TextView mTvNext;

    private ImageView mIvMore;

    private TextView mTvMore;

    /**
     * Overlay-permission prompt; null when the permission was already granted, so onDestroy checks
     * it before dismissing.
     */
    private AlertDialog mDialog;

    /**
     * Passed to startStepService and matched in onRequestPermissionsResult, so both must keep the
     * same value.
     */
    private static final int ACTIVITY_RECOGNITION_REQUEST_CODE = 0;

    public static RedbagFragment newInstance() {
        return new RedbagFragment();
    }

    /**
     * Both callbacks do nothing; the object exists so startStepService can bind with it and
     * onDestroy can unbind it.
     */
    private ServiceConnection mStepServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops TaskCenter from calling back into views of a destroyed
        // fragment.
        TaskCenter.getInstance().removeOnTaskChangedListener(mTaskChangedListener);
        EventBus.getDefault().unregister(this);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Any exception from unbinding, such as for a connection that was never bound, is caught
        // and printed so onDestroy finishes.
        try {
            if (null != mStepServiceConnection) {
                getActivity().unbindService(mStepServiceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnTaskChangedListener mTaskChangedListener = new OnTaskChangedListener() {
        @Override
        public void onTaskChanged(List<TaskInfo> list) {
            Log.d(TAG, "onTaskChanged: " + new Gson().toJson(list));
            // At most one walk task goes first, followed by other tasks, giving a short preview
            // list.
            TaskInfo firstInfo;
            List<TaskInfo> tempList = new ArrayList<>();
            if (null != list) {
                firstInfo = null;
                // Takes only the first walk-category task; later walk tasks are dropped.
                for (TaskInfo info : list) {
                    if (info.getCategory_id() == TaskCenter.TASK_CATEGORY_WALK) {
                        firstInfo = info;
                        break;
                    }
                }
                if (null != firstInfo) {
                    tempList.add(firstInfo);
                }
                // The size check runs after each add, so the list stops at three: with a walk task
                // it adds two others, and without one it adds three.
                for (TaskInfo info : list) {
                    if (info.getCategory_id() != TaskCenter.TASK_CATEGORY_WALK) {
                        tempList.add(info);
                        if (tempList.size() > 2) {
                            break;
                        }
                    }
                }
            }
            // A null or empty input, or one with no tasks to keep, shows the empty text instead of
            // the list.
            if (tempList.size() == 0) {
                mTvEmpty.setVisibility(View.VISIBLE);
                mLvData.setVisibility(View.GONE);
            } else {
                mTvEmpty.setVisibility(View.GONE);
                mLvData.setVisibility(View.VISIBLE);
                mTaskViewAdapter.setData(tempList);
                mTaskViewAdapter.notifyDataSetChanged();
                // New TaskInfo objects need their state set against the current steps, which
                // updateStepCount does.
                updateStepCount(mStepSum);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_red_bag, container, false);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mTvStep = view.findViewById(R.id.tv_step);
        mLvData = view.findViewById(R.id.lv_task);
        mTaskViewAdapter = new TaskViewAdapter(getContext());
        mLvData.setAdapter(mTaskViewAdapter);
        mTvNext = view.findViewById(R.id.tv_next);
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到记步页面
                startActivity(new Intent(getContext(), StepActivity.class));
            }
        });
        mIvMore = view.findViewById(R.id.iv_next);
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the arrow icon and the "more" text post the same event to go to the task
                // page.
                EventBus.getDefault().post(new NofifyGoTaskEvent());
            }
        });
        mTvMore = view.findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new NofifyGoTaskEvent());
            }
        });
        view.findViewById(R.id.btn_red_bag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewUserDlgActivity.start(getActivity());
            }
        });
        view.findViewById(R.id.btn_gold_bag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets a JSON string whose eventType decides the result; a verified
                // reward and a skip both show the post-ad dialog, and any other type is ignored.
                AdModule.newInstance().openRewardedAd(getActivity(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        JSONObject eventData;
                        try {
                            eventData = new JSONObject(data);
                            String eventType = eventData.optString("eventType");
                            Log.d(TAG, "openRewardedAd: " + eventType);
                            if ("rewardVerify".equals(eventType)) { // 奖励验证通过
                                RedbagDlgAdActivity.showAfterAdDlg(getActivity());
                            } else if ("didClickSkip".equals(eventType)) { // 中途主动关闭了广告
                                RedbagDlgAdActivity.showAfterAdDlg(getActivity());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, TAG);
            }
        });
        // Registered here, after the views and adapter exist, because the listener writes to them.
        TaskCenter.getInstance().addOnTaskChangedListener(mTaskChangedListener);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without overlay permission, a dialog offers to request it; the result comes back in
        // onActivityResult.
        if (!WindowPermissionCheck.checkPermission(getActivity())) {
            mDialog = DialogUtils.getAndShowDialog(getActivity(), R.string.step_protect, getString(R.string.step_protect_message), R.string.step_protect_now, R.string.step_protect_later,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WindowPermissionCheck.requestPermission(getActivity(), TaskFragment.REQUESTCODE_WINDOWPERMISSION);
                            dialog.dismiss();
                        }
                    });
        }
        // The step service starts whether or not the overlay permission was granted.
        TodayStepManager.startStepService(getActivity(), ACTIVITY_RECOGNITION_REQUEST_CODE, mStepServiceConnection);
    }

    @Override
    protected void updateStepCount(int stepCount) {
        super.updateStepCount(stepCount);
        if (null != mTvStep) {
            mTvStep.setText(String.valueOf(stepCount));
        }
        // Before onCreateView the adapter is null, and an empty adapter has nothing to update.
        if (null == mTaskViewAdapter || mTaskViewAdapter.isEmpty()) {
            return;
        }
        boolean hasChange = false;
        // The new list holds the same TaskInfo references that getData returns, so setState
        // changes those objects directly.
        List<TaskInfo> tempList = new ArrayList<>();
        tempList.addAll(mTaskViewAdapter.getData());
        for (TaskInfo info : tempList) {
            TaskInfo.State state = TaskCenter.getInstance().getTaskInfoState(info, mStepSum);
            if (info.getState() != state) {
                info.setState(state);
                hasChange = true;
            }
        }
        // The adapter is only reset and redrawn when at least one state changed.
        if (hasChange) {
            mTaskViewAdapter.setData(tempList);
            mTaskViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == ACTIVITY_RECOGNITION_REQUEST_CODE) {
            // grantResults may be empty when the request is cancelled, which counts as a denial
            // here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TodayStepManager.startStepService(getActivity(), ACTIVITY_RECOGNITION_REQUEST_CODE, mStepServiceConnection);
            } else {
                // On denial, a dialog explains the need and may ask again.
                StepUtil.showActivityDialog(getActivity(), new IOnConfirmResult() {
                    @Override
                    public void confirmResult(boolean confirmResult) {
                        // Accepting asks for the permission again with the same code, so this
                        // method runs again on the answer.
                        if (confirmResult) {
                            RedbagFragment.this.requestPermissions(
                                    new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                                    ACTIVITY_RECOGNITION_REQUEST_CODE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on return from the overlay permission screen; if it is now granted, the first
        // protect-category task is reported complete, and the break stops at that one task.
        if (requestCode == TaskFragment.REQUESTCODE_WINDOWPERMISSION) {
            if (WindowPermissionCheck.checkPermission(getActivity())) {
                List<TaskInfo> taskList = TaskCenter.getInstance().getTaskInfoList();
                for (TaskInfo info : taskList) {
                    if (info.getCategory_id() == TaskCenter.TASK_CATEGORY_PROTECT) {
                        TaskCenter.getInstance().notifyTaskComplete(getActivity(), info);
                        break;
                    }
                }
            }
        }
    }
}
