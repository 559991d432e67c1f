/*
 * Row holder wrapping an inflated view, with a setData hook that receives the context and the
 * row's item; as written the hook does nothing.
 */
package com.fensafen.base.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WlBaseRecycleViewHolder<DATA> extends RecyclerView.ViewHolder {
    public WlBaseRecycleViewHolder(View itemView) {
        super(itemView);
    }
    public void setData(Context mContext,DATA mData){
    }
}
