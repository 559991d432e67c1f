/*
 * RecyclerView adapter that inflates one layout resource for every row and leaves binding to the
 * holder: onCreateViewHolder wraps each inflated view in a WlBaseRecycleViewHolder, and
 * onBindViewHolder passes the context and the item at that position to the holder's setData.
 * Replacing the list through setData also notifies the view to redraw.
 */
package com.fensafen.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class WlBaseRecycleViewAdapter<DATA, HOLDER extends WlBaseRecycleViewHolder>
     extends RecyclerView.Adapter<WlBaseRecycleViewHolder> {
    protected Context mContext;
    protected final List<DATA> mData = new ArrayList<>();
    private int mLayoutId;
    public WlBaseRecycleViewAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }
    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<DATA> data) {
        // Null is ignored, keeping the current rows.
        if (data == null) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public WlBaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets its layout params apply, while
        // RecyclerView adds the view itself.
        View itemView= LayoutInflater.from(mContext).inflate(mLayoutId,parent,false);
        return new WlBaseRecycleViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(WlBaseRecycleViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so get stays within the list.
        holder.setData(mContext,mData.get(position));
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }
    public List<DATA> getData() {
        return new ArrayList<>(mData);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
