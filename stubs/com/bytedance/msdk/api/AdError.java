// Stand-in for the GroMore ad SDK (not available here): an ad error, read by its public fields.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
