/*
 * A LinearLayout row that inflates item_reward into itself and shows one TaskLog: its creation
 * date, task name and value formatted to two decimals through the reward_value string. Every
 * constructor calls init, so the three text views are found before setData can run.
 */
package com.fensafen.taskmodule.userCenter.withdraw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensafen.httpinterface.bean.task.TaskLog;
import com.fensafen.taskmodule.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RewardView extends LinearLayout {
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvValue;
    public RewardView(Context context) {
        super(context);
        init();
    }

    public RewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_reward, this, true);
        mTvName = findViewById(R.id.tv_name);
        mTvValue = findViewById(R.id.tv_value);
        mTvTime = findViewById(R.id.tv_time);
    }

    /**
     * The context argument only resolves the string resource; inflation uses the view's own
     * context.
     */
    public void setData(Context context,TaskLog info) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // created_at is in seconds, as in RewardRecycleViewAdapter; Date takes milliseconds.
        String time = simpleDateFormat.format(new Date(info.getCreated_at() * 1000L));
        mTvTime.setText(time);
        mTvName.setText(info.getTask_name());
        // Unlike RewardRecycleViewAdapter, the value is not converted to coins. The pattern always
        // gives two decimals and at least one integer digit, so 0.5 shows as 0.50 and 7 shows as
        // 7.00.
        DecimalFormat df = new DecimalFormat("##0.00");
        mTvValue.setText(context.getString(R.string.reward_value,df.format(info.getValue())));
    }
}
