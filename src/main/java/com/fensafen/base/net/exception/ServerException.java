package com.fensafen.base.net.exception;

/**
 * A business error the server returned: its code and message.
 */
public class ServerException extends RuntimeException {
    public int code;
    public String message;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
