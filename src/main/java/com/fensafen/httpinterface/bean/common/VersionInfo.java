package com.fensafen.httpinterface.bean.common;

/**
 * The newest app version and where to download it.
 */
public class VersionInfo {
    private int version_code;
    private String url;

    public int getVersionCode() {
        return version_code;
    }

    public String getUrl() {
        return url;
    }
}
