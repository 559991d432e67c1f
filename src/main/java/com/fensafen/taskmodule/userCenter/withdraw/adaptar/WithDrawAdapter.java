/*
 * Lists withdraw amount options as WithDrawLevelView rows and tracks a single selected option.
 * Each row is bound with its position and this adapter, so tapping its radio button calls
 * setCurPosition, which redraws every row with only that position checked.
 */
package com.fensafen.taskmodule.userCenter.withdraw.adaptar;

import android.content.Context;

import com.fensafen.base.adapter.WlBaseAdapter;
import com.fensafen.httpinterface.bean.withdraw.WithdrawConfig;
import com.fensafen.taskmodule.userCenter.withdraw.view.WithDrawLevelView;

public class WithDrawAdapter extends WlBaseAdapter<WithdrawConfig, WithDrawLevelView> {

    /**
     * -1 matches no row index, so every row binds unchecked until one is tapped.
     */
    private int mCurPosition = -1;

    public WithDrawAdapter(Context context) {
        super(context);
    }

    @Override
    protected WithDrawLevelView newItem() {
        return new WithDrawLevelView(mContext);
    }

    @Override
    protected void setData(WithDrawLevelView view, int position) {
        view.setData(mData.get(position), position == mCurPosition,position,this);
    }

    public void setCurPosition(int pos) {
        mCurPosition = pos;
        notifyDataSetChanged();
    }

    public int getCurPosition() {
        return mCurPosition;
    }
}
