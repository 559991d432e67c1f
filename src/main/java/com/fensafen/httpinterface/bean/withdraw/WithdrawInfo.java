package com.fensafen.httpinterface.bean.withdraw;

import java.util.List;

/**
 * The user's money and the withdrawal tiers.
 */
public class WithdrawInfo {
    private float money;
    private List<WithdrawConfig> config;

    public float getMoney() {
        return money;
    }

    public List<WithdrawConfig> getConfig() {
        return config;
    }
}
