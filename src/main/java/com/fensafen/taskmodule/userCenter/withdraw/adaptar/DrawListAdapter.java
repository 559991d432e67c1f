/*
 * Shows withdraw records in a RecyclerView, one row per WithdrawRecord, each inflated from
 * item_draw and filled by DrawHolder with the amount and creation time. The adapter keeps the list
 * it was given rather than a copy, and nothing here changes it.
 */
package com.fensafen.taskmodule.userCenter.withdraw.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensafen.httpinterface.bean.withdraw.WithdrawRecord;
import com.fensafen.taskmodule.R;

import java.util.List;

public class DrawListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WithdrawRecord> mList;
    private Context mContext;

    public DrawListAdapter(Context context,List<WithdrawRecord> data) {
        this.mContext = context;
        this.mList = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_draw, parent, false);
        return new DrawHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates DrawHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DrawHolder) holder).bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives and no
        // row is bound.
        return mList == null ? 0 : mList.size();
    }


    public static class DrawHolder extends RecyclerView.ViewHolder {

        private TextView tvMoney;
        private TextView tvTime;

        public DrawHolder(@NonNull View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        private void bindData(WithdrawRecord info) {
            // The amount's string form is wrapped as 金额：X元, so an amount of 10 shows as 金额：10元.
            tvMoney.setText("金额：" + info.getAmount() + "元");
            tvTime.setText(info.getCreatedAt());
        }
    }
}
