package com.fensafen.httpinterface.bean.withdraw;

/**
 * One withdrawal tier: its type (sent back when applying), its amount in yuan and a description.
 */
public class WithdrawConfig {
    private int type;
    private float amount;
    private String desc;

    public int getType() {
        return type;
    }

    public float getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }
}
