/*
 * Feeds the Boolean prize list to the grid: newItem creates a PrizeView for each cell and setData
 * hands that view the item at the cell's position.
 */
package com.fensafen.taskmodule.scratchcard;

import android.content.Context;

import com.fensafen.base.adapter.WlBaseAdapter;

public class ScratchGridViewAdapter extends WlBaseAdapter<Boolean, PrizeView> {


    public ScratchGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected PrizeView newItem() {
        return new PrizeView(mContext);
    }

    @Override
    protected void setData(PrizeView itemView, int position) {
        itemView.setData(getItem(position));
    }


}
