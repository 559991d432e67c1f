/*
 * Common settings filled from JSON by matching field names: upgrade info, whether ads show, rules
 * text and a package name. A missing show_ad key leaves it false.
 */
package com.fensafen.httpinterface.bean.common;

/**
 * 通用配置信息对象
 */

public class SettingInfo {

    private VersionInfo upgrade;
    private boolean show_ad;
    private String rules;
    private String package_name;

    public VersionInfo getUpgrade() {
        return upgrade;
    }

    public boolean isShow_ad() {
        return show_ad;
    }

    public String getRules() {
        return rules;
    }

    public String getPackage_name() {
        return package_name;
    }



    @Override
    public String toString() {
        return "SettingInfo{" +
                "upgrade=" + upgrade +
                ", show_ad=" + show_ad +
                ", rules='" + rules +
                ", package_name='" + package_name + '\'' +
                '}';
    }
}
