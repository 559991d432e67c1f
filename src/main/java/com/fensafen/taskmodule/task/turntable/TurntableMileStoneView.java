/*
 * Shows one milestone segment of the turntable progress: reward amount, spin count, a progress bar
 * over a min-to-max range and a milestone marker. setParams must be called before setValue,
 * because setValue divides by max minus min and both start at 0. The marker turns red once the
 * value reaches the milestone, and setMilestoneFinish greys the amount once the milestone task is
 * done.
 */
package com.fensafen.taskmodule.task.turntable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fensafen.taskmodule.R;

/**
 * 功能：里程碑奖励
 */

public class TurntableMileStoneView extends LinearLayout {
    private TextView mTvCount;
    private TextView mTvAmount;
    private TextView mTvMileStone;
    private TextView mTvMask;
    private ProgressBar mProgressBar;
    private View mTvMargin;

    public TurntableMileStoneView(Context context) {
        super(context);

        init();
    }

    public TurntableMileStoneView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TurntableMileStoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    private void init(){
        // Inflates the segment layout into this LinearLayout itself (attach true), so the
        // findViewById calls below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_turntable_milestone,this,true);

        mTvCount = findViewById(R.id.tvCount);
        mTvAmount = findViewById(R.id.tvAmount);
        mTvMileStone = findViewById(R.id.tvMileStone);
        mTvMask = findViewById(R.id.tvMask);
        mProgressBar = findViewById(R.id.progressBar);
        mTvMargin= findViewById(R.id.tvMargin);
    }

    /**
     * 功能：设置参数
     */
    public void setParams(int max,int min,int milestone,int amount,int counts){
        mMax=max;
        mMin=min;
        mMileStone=milestone;

        // 最大值为100的里程碑，给进度条加遮罩
        if (max==100) {
            mTvMask.setVisibility(View.VISIBLE);
        }

        // 最小值为0的里程碑显示间距
        if (mMin==0) {
            mTvMargin.setVisibility(View.VISIBLE);
        }
        // 设置奖励金额和次数
        mTvAmount.setText(amount+getContext().getString(R.string.yuan));
        mTvCount.setText(String.valueOf(counts));
    }

    private int mMileStone;
    private int mMax;
    private int mMin;


    // 设置当前值
    public void setValue(int value){
        // 先计算百分比
        int percent=(value-mMin)*100/(mMax-mMin);
        if(percent<0){
            // 小于最小值，默认为空
            percent=0;
        }else if(percent>100){
            // 大于最大值，则默认是满的
            percent=100;
        }

        mProgressBar.setProgress(percent);

        // The marker is judged against the milestone, not the range, so the 0-10 bar turns red
        // from 5 spins on.
        if(value>=mMileStone){
            // 达到里程碑,填色
            mTvMileStone.setBackgroundResource(R.drawable.bg_raduis_red);
        }else{

            mTvMileStone.setBackgroundResource(R.drawable.bg_raduis_10);
        }

    }

    /**
     * 功能：设置里程碑达到
     */
    public void setMilestoneFinish(int milestone){
        // The activity calls this on every bar, so only the bar whose milestone matches changes
        // colour.
        if (mMileStone==milestone) {
            mTvAmount.setTextColor(getResources().getColor(R.color.color7c7c7c));
        }
    }

}
