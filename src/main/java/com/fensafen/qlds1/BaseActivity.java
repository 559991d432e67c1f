package com.fensafen.qlds1;

/**
 * The shell's screens: base.BaseActivity plus the ids a React Native screen is started with.
 */
public class BaseActivity extends com.fensafen.base.BaseActivity {
    /**
     * Counts up across every screen, so each generated id is new in this process.
     */
    private static int sUniqueId = 0;

    protected String navigatorID;
    protected String screenInstanceID;
    protected String navigatorEventID;

    protected String generateNavigatorID() {
        return (sUniqueId++) + "_navigatorID";
    }

    protected String generateScreenInstanceID() {
        return (sUniqueId++) + "_screenInstanceID";
    }

    protected String generateNavigatorEventID(String screenInstanceID) {
        return screenInstanceID + "_event";
    }
}
