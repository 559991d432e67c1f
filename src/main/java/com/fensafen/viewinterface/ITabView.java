/*
 * Describes one main-screen tab: its tag, position, int name and icon, fragment and two flags.
 * TabViewLoader finds the implementations and orders them by getIndex.
 */
package com.fensafen.viewinterface;

import androidx.fragment.app.Fragment;

public interface ITabView {
    final String TAB_TASK = "TASK";
    final String TAB_STEP = "STEP";
    final String TAB_INFO = "INFO";
    final String TAB_CLEAN = "CLEAN";
    final String TAB_ME = "ME";
    final String TAB_DRINK = "DRINK";


    final String INTENT_TAB_KEY = "intent_tab_key";

    String getTag();

    int getIndex();

    int getName();

    int getIcon();

    Fragment getFragment();

    boolean enable();

    boolean showWithoutAd();
}
