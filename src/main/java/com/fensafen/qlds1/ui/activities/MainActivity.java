package com.fensafen.qlds1.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fensafen.base.AppConfig;
import com.fensafen.base.BaseActivity;
import com.fensafen.base.analyse.AnalyseManger;
import com.fensafen.base.event.NotifyDrinkEvent;
import com.fensafen.base.event.NotifyGoSignInActivty;
import com.fensafen.base.webkit.event.NofifyGoHomeEvent;
import com.fensafen.base.webkit.event.NofifyGoTaskEvent;
import com.fensafen.base.webkit.event.NofifyGoUserCenterEvent;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.qlds1.AdModule;
import com.fensafen.qlds1.R;
import com.fensafen.taskmodule.task.signIn.SignInDlgActivity;
import com.fensafen.viewinterface.ITabView;
import com.fensafen.viewinterface.TabViewLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab host of the modular app. The tabs are the enabled ITabView providers in index order; while
 * ads are off, only those that show without ads. The intent extra ITabView.INTENT_TAB_KEY names
 * the tab to show.
 */
public class MainActivity extends BaseActivity {
    private final List<ITabView> mTabViews = new ArrayList<>();
    private LinearLayout mTabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        // Reports of the tabs are dropped until analytics has a context.
        AnalyseManger.getInstance().init(getApplicationContext(), AppConfig.getStringConfig("UMENG_KEY"));
        mTabBar = findViewById(R.id.ll_tab_bar);

        boolean showAd = AdModule.newInstance().isShowAd();
        for (ITabView tabView : TabViewLoader.getTabViews()) {
            if (tabView.enable() && (showAd || tabView.showWithoutAd())) {
                mTabViews.add(tabView);
            }
        }
        for (int i = 0; i < mTabViews.size(); i++) {
            final int index = i;
            View item = LayoutInflater.from(this).inflate(R.layout.item_tab, mTabBar, false);
            ((ImageView) item.findViewById(R.id.iv_tab_icon)).setImageResource(mTabViews.get(i).getIcon());
            ((TextView) item.findViewById(R.id.tv_tab_name)).setText(mTabViews.get(i).getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            mTabBar.addView(item);
        }

        EventBus.getDefault().register(this);
        // Without a known tab in the intent, the first tab shows.
        selectTab(Math.max(0, indexOfTab(getIntent().getStringExtra(ITabView.INTENT_TAB_KEY))));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(indexOfTab(intent.getStringExtra(ITabView.INTENT_TAB_KEY)));
    }

    private int indexOfTab(String tag) {
        for (int i = 0; i < mTabViews.size(); i++) {
            if (mTabViews.get(i).getTag().equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the tab's fragment, created on first use, and hides the others. An index outside the
     * tabs changes nothing.
     */
    private void selectTab(int index) {
        if (index < 0 || index >= mTabViews.size()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mTabViews.size(); i++) {
            ITabView tabView = mTabViews.get(i);
            Fragment fragment = fm.findFragmentByTag(tabView.getTag());
            mTabBar.getChildAt(i).setSelected(i == index);
            if (i == index) {
                if (fragment == null) {
                    fragment = tabView.getFragment();
                    transaction.add(R.id.fl_tab_content, fragment, tabView.getTag());
                }
                transaction.show(fragment);
                fragment.setUserVisibleHint(true);
            } else if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
                fragment.setUserVisibleHint(false);
            }
        }
        // Events may come while another screen covers this one, after the state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started from views in the tabs come back here, not to their fragments. The
        // shown tab asked, and more than one tab may use the same code.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The step tab asks through this activity (TodayStepManager); its fragment handles the answer.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NofifyGoHomeEvent event) {
        selectTab(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NofifyGoTaskEvent event) {
        selectTab(indexOfTab(ITabView.TAB_TASK));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NofifyGoUserCenterEvent event) {
        selectTab(indexOfTab(ITabView.TAB_ME));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NotifyDrinkEvent event) {
        selectTab(indexOfTab(ITabView.TAB_DRINK));
    }

    /**
     * Opens the sign-in dialog with the day's sign-in count of the sign-in task, once the task
     * list has it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NotifyGoSignInActivty event) {
        TaskInfo signTask = TaskCenter.getInstance().getTask(TaskCenter.TASK_CATEGORY_SIGN);
        if (signTask != null) {
            SignInDlgActivity.start(this, signTask.getMax_times(), event.isJump());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
