/*
 * Base list adapter that holds its own copy of the items and leaves row views to subclasses:
 * getView reuses a recycled view or builds one with newItem, then passes it with the position to
 * the abstract setData to fill. Replacing the list through setData(List) doesn't call
 * notifyDataSetChanged, so rows refresh only once that is called.
 */
package com.fensafen.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class WlBaseAdapter<DATA, ITEMVIEW extends View> extends BaseAdapter {
    protected Context mContext;
    protected final List<DATA> mData = new ArrayList<>();

    public WlBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<DATA> data) {
        // A null list leaves the current items in place, while an empty list clears them.
        if (data == null) {
            return;
        }

        mData.clear();
        mData.addAll(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DATA getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ITEMVIEW itemView;
        if (convertView == null) {
            itemView = newItem();
        } else {
            // The cast relies on every recycled view having come from this adapter's newItem.
            itemView = (ITEMVIEW) convertView;
        }

        setData(itemView, position);

        return itemView;
    }

    protected abstract ITEMVIEW newItem();

    protected abstract void setData(ITEMVIEW convertView, int position);

    public List<DATA> getData() {
        // Returns a copy, so changes made by the caller don't reach the adapter.
        return new ArrayList<>(mData);
    }
}
