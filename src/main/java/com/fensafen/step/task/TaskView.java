/*
 * A list row for one task: it shows the task name and how many times it can still be done, and the
 * CommonTaskView base drives the button state.
 */
package com.fensafen.step.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.step.R;
import com.fensafen.taskmodule.task.CommonTaskView;

public class TaskView extends CommonTaskView {
    private TextView mTvTitle;
    private TextView mTvDetail;
    private Button mBtnGo;

    public TaskView(Context context) {
        super(context);
    }

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Inflates the layout into this view itself, so the three fields are set here and setData
        // must not run before init.
        LayoutInflater.from(getContext()).inflate(R.layout.item_task, this, true);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDetail = findViewById(R.id.tv_detail);
        mBtnGo = findViewById(R.id.btn_go);
    }

    public void setData(TaskInfo info) {
        mTvTitle.setText(info.getName());
        // The remaining count is max_times minus task_logs_count; for example, 5 − 2 gives 3 in
        // the task_remain text.
        mTvDetail.setText(String.format(getContext().getString(R.string.task_remain), info.getMax_times()-info.getTask_logs_count()));
        setStateView(info, mBtnGo);
    }
}
