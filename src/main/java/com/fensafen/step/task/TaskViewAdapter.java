/*
 * Feeds TaskInfo items into reusable TaskView rows through the WlBaseAdapter base.
 */
package com.fensafen.step.task;

import android.content.Context;

import com.fensafen.base.adapter.WlBaseAdapter;
import com.fensafen.httpinterface.bean.task.TaskInfo;

import java.util.List;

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
        // Binds the item at this position onto a row that newItem created.
        TaskInfo taskInfo = getItem(position);
        taskView.setData(taskInfo);
    }

    @Override
    public List<TaskInfo> getData() {
        // Returns the adapter's backing list itself, so changes made through it change what the
        // adapter shows.
        return mData;
    }
}
