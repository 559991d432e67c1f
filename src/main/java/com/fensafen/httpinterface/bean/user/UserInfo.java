package com.fensafen.httpinterface.bean.user;

/**
 * The signed-up user. Gson fills it from the server's user JSON.
 */
public class UserInfo {

    private long id;
    private Values values;

    public long getId() {
        return id;
    }

    public Values getValues() {
        return values;
    }

    /**
     * The user's balances; money is a decimal string such as "1.25".
     */
    public static class Values {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
