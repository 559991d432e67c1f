package com.fensafen.httpinterface.bean.withdraw;

import com.google.gson.annotations.SerializedName;

/**
 * One withdrawal application; created_at is the server's date-time text.
 */
public class WithdrawRecord {
    private float amount;
    @SerializedName("created_at")
    private String createdAt;

    public float getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
