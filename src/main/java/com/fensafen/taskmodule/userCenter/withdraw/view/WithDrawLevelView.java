/*
 * A selectable row for one withdraw option, inflated from item_with_draw_level, showing the amount
 * in 元, an optional description and a radio button. WithDrawAdapter drives it: setData is told
 * whether this row is the selected one, and a click on the radio button sends the row's position
 * back to the adapter, which then rebinds every row. getInfo returns the option bound last.
 */
package com.fensafen.taskmodule.userCenter.withdraw.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensafen.httpinterface.bean.withdraw.WithdrawConfig;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.userCenter.withdraw.adaptar.WithDrawAdapter;

public class WithDrawLevelView extends LinearLayout {
    private WithdrawConfig mInfo;
    private RadioButton mRb;
    private TextView mTvAmount;
    private TextView mTvDesc;

    public WithDrawLevelView(Context context) {
        super(context);
        init();
    }

    public WithDrawLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WithDrawLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_with_draw_level, this, true);
        mRb = findViewById(R.id.rb_left);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvDesc = findViewById(R.id.tv_desc);
    }

    public void setData(WithdrawConfig info,boolean isChecked,int position,WithDrawAdapter adapter) {
        mInfo = info;
        mTvAmount.setText(info.getAmount() + "元");
        // A null or empty description hides the text view so the row collapses. The else branch
        // must set VISIBLE again because the same view may be rebound with another option after
        // being hidden.
        if (TextUtils.isEmpty(info.getDesc())) {
            mTvDesc.setVisibility(GONE);
        } else {
            mTvDesc.setVisibility(VISIBLE);
            mTvDesc.setText(info.getDesc());
        }
        // The checked state comes only from the adapter's current position, so the rebind after a
        // tap unchecks every other row.
        mRb.setChecked(isChecked);
        // A new listener replaces the old one on each bind, so the captured position always
        // matches the data now shown.
        mRb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setCurPosition(position);
            }
        });
    }

    public WithdrawConfig getInfo() {
        return mInfo;
    }
}
