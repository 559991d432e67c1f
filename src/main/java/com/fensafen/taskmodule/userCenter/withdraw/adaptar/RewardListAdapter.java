/*
 * Fills a WlBaseAdapter list with RewardView rows, one per TaskLog: newItem builds an empty
 * RewardView, and setData binds the TaskLog at that position into it using this adapter's context.
 */
package com.fensafen.taskmodule.userCenter.withdraw.adaptar;

import android.content.Context;

import com.fensafen.base.adapter.WlBaseAdapter;
import com.fensafen.httpinterface.bean.task.TaskLog;
import com.fensafen.taskmodule.userCenter.withdraw.view.RewardView;

public class RewardListAdapter extends WlBaseAdapter<TaskLog, RewardView> {
    public RewardListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RewardView newItem() {
        return new RewardView(mContext);
    }

    @Override
    protected void setData(RewardView view, int position) {
        view.setData(mContext,mData.get(position));
    }
}
