/*
 * Describes the cleaning tab to the tab host through ITabView: its name and icon resources,
 * position 0 and tag "CLEAN". Whether it is shown follows Config.ENABLE_CLEAN, and each
 * getFragment call builds a new CleanFragment.
 */
package com.fensafen.clean;

import androidx.fragment.app.Fragment;

import com.fensafen.base.Config;
import com.fensafen.viewinterface.ITabView;

public class TabView_Clean implements ITabView {
    @Override
    public int getName() {
        return R.string.tab_clean;
    }

    @Override
    public int getIcon() {
        return R.drawable.tab_icon_home;
    }

    @Override
    public Fragment getFragment() {
        return CleanFragment.newInstance();
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public String getTag() {
        return "CLEAN";
    }

    @Override
    public boolean enable() {
        // With ENABLE_CLEAN set to false, this tab reports itself as disabled.
        return Config.ENABLE_CLEAN;
    }

    @Override
    public boolean showWithoutAd() {
        return true;
    }

}
