/*
 * The constructor inflates the row layout into the view itself and keeps its three text views.
 * setWalkInfo fills them from a WalkInfo, with steps and calories formatted through string
 * resources.
 */
package com.fensafen.step.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensafen.step.R;
import com.fensafen.step.bean.WalkInfo;

/**
 * One stored day in the walk history: date, steps and calories.
 */
public class WalkInfoItemView extends LinearLayout {
    private final TextView mTvDate;
    private final TextView mTvStep;
    private final TextView mTvCalorie;

    public WalkInfoItemView(Context context) {
        super(context);
        // Passing true attaches the inflated views to this LinearLayout, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_walk_info_item, this, true);
        mTvDate = findViewById(R.id.tv_date);
        mTvStep = findViewById(R.id.tv_step_count);
        mTvCalorie = findViewById(R.id.tv_calorie);
    }

    public void setWalkInfo(WalkInfo walkInfo) {
        mTvDate.setText(walkInfo.getMDate());
        // The count is the format argument of walk_info_step, so the resource's placeholder has to
        // accept its type.
        mTvStep.setText(getContext().getString(R.string.walk_info_step, walkInfo.getMCount()));
        mTvCalorie.setText(getContext().getString(R.string.walk_info_calorie, walkInfo.getMCalorieValue()));
    }
}
