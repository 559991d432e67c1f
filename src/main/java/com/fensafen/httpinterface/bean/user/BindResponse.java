package com.fensafen.httpinterface.bean.user;

/**
 * Server reply to binding an invite code: the inviter's id.
 */
public class BindResponse {
    private long inviter_id;

    public long getInviter_id() {
        return inviter_id;
    }
}
