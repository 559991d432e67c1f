/*
 * Describes the task tab for the tab host: its icon and label resources, a factory for a fresh
 * TaskFragment, position index 2, tag "TASK", always enabled and false from showWithoutAd.
 */
package com.fensafen.taskmodule.task;

import androidx.fragment.app.Fragment;

import com.fensafen.taskmodule.R;
import com.fensafen.viewinterface.ITabView;

public class TabView_Task implements ITabView {
    @Override
    public int getIcon() {
        return R.drawable.tab_icon_task;
    }

    @Override
    public int getName() {
        return R.string.tab_task;
    }

    @Override
    public Fragment getFragment() {
        return TaskFragment.newInstance();
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public int getIndex() {
        return 2;
    }

    @Override
    public String getTag() {
        return "TASK";
    }

    @Override
    public boolean showWithoutAd() {
        return false;
    }
}
