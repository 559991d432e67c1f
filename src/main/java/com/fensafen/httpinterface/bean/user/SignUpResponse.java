package com.fensafen.httpinterface.bean.user;

/**
 * Server reply to sign-up: the token sent with every later request.
 */
public class SignUpResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
