package com.fensafen.clean;

import androidx.fragment.app.Fragment;

import com.fensafen.viewinterface.ITabView;

public class TabView_Clean implements ITabView {
    @Override
    public String getName() {
        // No name is supplied for this tab.
        return null;
    }

    @Override
    public int getIcon() {
        return R.drawable.tab_icon_home;
    }

    @Override
    public Fragment getFragment() {
        // A new fragment instance on every call.
        return CleanFragment.newInstance();
    }

    @Override
    public int getIndex() {
        // Placed first among the tabs.
        return 0;
    }

    @Override
    public String getTag() {
        return "CLEAN";
    }

}
