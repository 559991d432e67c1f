/*
 * Describes the drink tab to the tab host through ITabView: its icon, label, tag "DRINK" and
 * position 5, with a WaterFragment as content. The tab is enabled only when AppConfig.getAppId()
 * returns 2, and it is shown even without an ad.
 */
package com.fensafen.step;

import androidx.fragment.app.Fragment;

import com.fensafen.base.AppConfig;
import com.fensafen.step.water.WaterFragment;
import com.fensafen.viewinterface.ITabView;

public class Tabview_Drink implements ITabView {

    @Override
    public int getIcon() {
        return R.drawable.tab_icon_drink;
    }

    @Override
    public int getName() {
        return R.string.tab_drink;
    }

    @Override
    public Fragment getFragment() {
        // Builds a new fragment on every call rather than reusing one.
        return WaterFragment.newInstance();
    }

    @Override
    public boolean enable() {
        return (AppConfig.getAppId()==2);
    }

    @Override
    public int getIndex() {
        return 5;
    }

    @Override
    public boolean showWithoutAd() {
        return true;
    }

    @Override
    public String getTag() {
        return "DRINK";
    }
}
