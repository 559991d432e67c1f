/*
 * Shows task reward logs in a RecyclerView using the item_reward layout, each row giving the date,
 * the task name and the reward converted to coins. Callers feed rows through setData, which either
 * replaces or extends the adapter's own list and then refreshes every row.
 */
package com.fensafen.taskmodule.userCenter.withdraw.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensafen.base.util.Utils;
import com.fensafen.httpinterface.bean.task.TaskLog;
import com.fensafen.taskmodule.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RewardRecycleViewAdapter extends RecyclerView.Adapter<RewardRecycleViewAdapter.ViewHolder> {
    /**
     * The adapter owns this list and it is never null, so getItemCount needs no null check;
     * setData copies elements into it instead of keeping the caller's list.
     */
    private List<TaskLog> mData = new ArrayList<>();
    private Context mContext;

    public RewardRecycleViewAdapter(@NonNull Context context) {
        mContext = context;
    }

    /**
     * With isClean true the old rows are dropped first; with false the new rows are appended, so
     * 10 held plus 10 given makes 20. A null or empty list with isClean true leaves the adapter
     * empty.
     */
    public void setData(List<TaskLog> list, boolean isClean) {
        if (isClean) {
            mData.clear();
        }
        if (list != null && !list.isEmpty()) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reward, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        TaskLog info = mData.get(position);
        // The date is formatted in the device's default time zone. created_at is in seconds, and
        // multiplying by 1000L makes the product a long in milliseconds, as Date expects.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(new Date(info.getCreated_at() * 1000L));
        holder.mTvTime.setText(time);
        holder.mTvName.setText(info.getTask_name());
        // The value is scaled by 10000 and rounded to an int, so 0.05 shows as 500 and 0.00015
        // as 2.
        holder.mTvValue.setText(mContext.getString(R.string.reward_coin, Utils.Money2Gold(info.getValue())));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the three text views once when the row is created, so binding only sets their text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvTime;
        private TextView mTvValue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvValue = itemView.findViewById(R.id.tv_value);
            mTvTime = itemView.findViewById(R.id.tv_time);

        }


    }
}
