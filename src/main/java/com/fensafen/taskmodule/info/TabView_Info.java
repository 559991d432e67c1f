/*
 * Describes the information tab for the tab host: its icon, label, index 1 and tag "INFO", plus a
 * new InfoWebFragment on the feed page for each getFragment call; it is always enabled and shown
 * even without ads.
 */
package com.fensafen.taskmodule.info;

import androidx.fragment.app.Fragment;

import com.fensafen.taskmodule.R;
import com.fensafen.viewinterface.ITabView;

public class TabView_Info implements ITabView {
    @Override
    public int getIcon() {
        return R.drawable.tab_icon_infos;
    }

    @Override
    public int getName() {
        return R.string.tab_info;
    }

    @Override
    public Fragment getFragment() {
        String prodUrl = "https://task.service.example/web/flow_link/1";

        return InfoWebFragment.newInstance(prodUrl);
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public String getTag() {
        return "INFO";
    }

    @Override
    public boolean showWithoutAd() {
        return true;
    }
}
