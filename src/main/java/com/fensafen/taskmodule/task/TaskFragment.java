/*
 * Shows the task center list and keeps it in step with TaskCenter. onCreateView builds the list
 * and its adapter, then registers a listener that receives task updates, keeps only visible tasks
 * and toggles between the list and an empty message; onDestroy unregisters it. onActivityResult
 * finishes the window-permission flow that a task row starts with REQUESTCODE_WINDOWPERMISSION.
 */
package com.fensafen.taskmodule.task;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.fensafen.base.permission.WindowPermissionCheck;
import com.fensafen.base.view.TitleView;
import com.fensafen.httpinterface.OnTaskChangedListener;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.base.util.ToastUtils;
import com.fensafen.taskmodule.R;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends Fragment {

    private static final String TAG = "TaskFragment";
    /**
     * Shared with CommonTaskView, which passes it when asking for the window permission, so both
     * sides must use this value.
     */
    public static final int REQUESTCODE_WINDOWPERMISSION = 1999;

    private ListView mLvData;
    private TextView mTvEmpty;
    private TaskViewAdapter mTaskViewAdapter;
    private TitleView mTitleView;

    public TaskFragment() {
    }

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        mTitleView = view.findViewById(R.id.titleView);
        mTitleView.setTitle(R.string.view_task_center);
        mTitleView.disableBack();
        mTvEmpty = view.findViewById(R.id.tvEmpty);
        mLvData = view.findViewById(R.id.lvTask);
        mTaskViewAdapter = new TaskViewAdapter(getActivity());
        mLvData.setAdapter(mTaskViewAdapter);
        // Registered only after the adapter and views are assigned, because the listener writes to
        // them when TaskCenter reports a change.
        TaskCenter.getInstance().addOnTaskChangedListener(mTaskChangedListener);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first PROTECT task in the adapter's current rows is completed; with none listed
        // nothing happens, and a denied permission shows a toast instead.
        if (requestCode == REQUESTCODE_WINDOWPERMISSION) {
            if (WindowPermissionCheck.checkPermission(getActivity())) {
                List<TaskInfo> taskInfos = mTaskViewAdapter.getData();
                for (TaskInfo taskInfo : taskInfos) {
                    if (taskInfo.getCategory_id() == TaskCenter.TASK_CATEGORY_PROTECT) {
                        TaskCenter.getInstance().notifyTaskComplete(getActivity(), taskInfo);
                        return;
                    }
                }
            } else {
                ToastUtils.toast(getActivity() , R.string.task_protect_not_finish);
            }
        }
    }

    private OnTaskChangedListener mTaskChangedListener = new OnTaskChangedListener() {
        @Override
        public void onTaskChanged(List<TaskInfo> taskInfos) {
            Log.d(TAG, "onTaskChanged: " + new Gson().toJson(taskInfos));
            // Hidden tasks are dropped before binding, e.g. five tasks with two invisible give
            // three rows.
            List<TaskInfo> datas = new ArrayList<>();
            for (TaskInfo task : taskInfos) {
                if (task.isVisible()) {
                    datas.add(task);
                }
            }
            mTaskViewAdapter.setData(datas);
            mTaskViewAdapter.notifyDataSetChanged();
            // An empty result shows the empty text and the title's progress bar and hides the
            // list; any rows reverse all three.
            if (datas.size() == 0) {
                mTvEmpty.setVisibility(View.VISIBLE);
                mTitleView.showProgressBar(true);
                mLvData.setVisibility(View.GONE);
            } else {
                mTvEmpty.setVisibility(View.GONE);
                mTitleView.showProgressBar(false);
                mLvData.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here balances the registration in onCreateView, so TaskCenter
        // stops calling into this fragment's views.
        TaskCenter.getInstance().removeOnTaskChangedListener(mTaskChangedListener);
    }
}
