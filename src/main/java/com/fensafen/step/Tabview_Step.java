/*
 * Describes the home tab through ITabView: icon, label, tag "STEP" and position 0. Its content is
 * a new RedbagFragment on each call, not a StepFragment. The tab is enabled only when
 * AppConfig.getAppId() returns 2, and it is shown even without an ad.
 */
package com.fensafen.step;

import androidx.fragment.app.Fragment;

import com.fensafen.base.AppConfig;
import com.fensafen.step.redbag.RedbagFragment;
import com.fensafen.viewinterface.ITabView;

public class Tabview_Step implements ITabView {

    @Override
    public int getIcon() {
        return R.drawable.tab_icon_home;
    }

    @Override
    public int getName() {
        return R.string.tab_home;
    }

    @Override
    public Fragment getFragment() {
        return RedbagFragment.newInstance();
    }

    @Override
    public boolean enable() {
        return (AppConfig.getAppId()==2);
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public boolean showWithoutAd() {
        return true;
    }

    @Override
    public String getTag() {
        return "STEP";
    }
}
