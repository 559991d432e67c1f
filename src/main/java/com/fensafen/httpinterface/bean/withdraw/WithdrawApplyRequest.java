package com.fensafen.httpinterface.bean.withdraw;

/**
 * Request body of a withdrawal: the tier type, the Alipay account and the payee's name.
 */
public class WithdrawApplyRequest {
    private int type;
    private String alipay_id;
    private String name;

    public WithdrawApplyRequest(int type, String alipay_id, String name) {
        this.type = type;
        this.alipay_id = alipay_id;
        this.name = name;
    }
}
