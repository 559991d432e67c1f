/*
 * One task row: it inflates view_task into itself during construction, and setData fills in name,
 * coin price and use counts before handing the button to setStateView for its state styling.
 */
package com.fensafen.taskmodule.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fensafen.base.util.Utils;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.taskmodule.R;

public class TaskView extends CommonTaskView {
    /**
     * Assigned inside init, which runs from the superclass constructor, so these fields must stay
     * without initializers.
     */
    private TextView mTvGo;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvTimes;
    private TaskInfo mTaskInfo;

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
        LayoutInflater.from(getContext()).inflate(R.layout.view_task , this, true);
        mTvGo = findViewById(R.id.tvGo);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvPrice = findViewById(R.id.tvPrice);
        mTvTimes = findViewById(R.id.tvTimes);
    }

    public void setData(TaskInfo taskInfo) {
        this.mTaskInfo = taskInfo;
        mTvTitle.setText(taskInfo.getName());
        // get_money is scaled to coins and rounded, e.g. 0.00355 gives 36.
        int price = Utils.Money2Gold(taskInfo.getGet_money());
        mTvPrice.setText(price + getContext().getString(R.string.common_coin));

        int cur = taskInfo.getTask_logs_count();
        // Not clamped: with max_times 5 and 2 logs the text gets 2 and 3, and a count above the
        // maximum gives a negative remainder.
        int remain = taskInfo.getMax_times() - cur;
        mTvTimes.setText(getContext().getString(R.string.view_task_remain, cur, remain));
        setStateView(taskInfo, mTvGo);
    }

    /**
     * Null until setData is first called.
     */
    public TaskInfo getTaskInfo() {
        return mTaskInfo;
    }
}
