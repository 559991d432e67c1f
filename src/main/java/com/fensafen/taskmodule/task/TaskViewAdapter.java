/*
 * Binds TaskInfo items to TaskView rows: newItem builds an empty row with the adapter's context,
 * and setData fills the row with the task at that position.
 */
package com.fensafen.taskmodule.task;

import android.content.Context;

import com.fensafen.base.adapter.WlBaseAdapter;
import com.fensafen.httpinterface.bean.task.TaskInfo;

public class TaskViewAdapter extends WlBaseAdapter<TaskInfo, TaskView> {

    public TaskViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected TaskView newItem() {
        return new TaskView(mContext);
    }

    @Override
    protected void setData(TaskView taskView, int position) {
        taskView.setData(getItem(position));
    }
}
