package com.fensafen.httpinterface.bean.user;

/**
 * Request body of sign-up: the device uuid.
 */
public class SignRequest {
    private String uuid;

    public SignRequest(String uuid) {
        this.uuid = uuid;
    }
}
