/*
 * Describes the "Me" tab to the tab host with a fixed icon, label, index 4 and tag "ME". It is
 * always enabled and returns false from showWithoutAd.
 */
package com.fensafen.taskmodule.userCenter;

import androidx.fragment.app.Fragment;

import com.fensafen.taskmodule.R;
import com.fensafen.viewinterface.ITabView;

public class TabView_UserCenter implements ITabView {

    @Override
    public int getIcon() {
        return R.drawable.tab_icon_user;
    }

    @Override
    public int getName() {
        return R.string.tab_me;
    }

    @Override
    public Fragment getFragment() {
        // Every call builds a new fragment, so a caller that needs a single instance must keep the
        // one it gets.
        return UserCenterFragment.newInstance();
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public int getIndex() {
        return 4;
    }

    @Override
    public String getTag() {
        return "ME";
    }

    @Override
    public boolean showWithoutAd() {
        return false;
    }
}
