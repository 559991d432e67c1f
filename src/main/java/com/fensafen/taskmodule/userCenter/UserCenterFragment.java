/*
 * Shows the user's balance as coins and money, a banner ad, and four buttons. Each button logs an
 * analytics event and then opens the withdraw list, the withdraw form, the reward list or the
 * invite screen. The balance comes from the user info cached in UserCenter when there is one.
 * Otherwise a placeholder is shown and a user-info request is sent. Later updates arrive as
 * NotifyUserInfoChanged events on the main thread; the fragment is subscribed from onCreate to
 * onDestroy and redraws the balance on each event.
 */
package com.fensafen.taskmodule.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fensafen.base.analyse.AnalyseManger;
import com.fensafen.base.util.StringUtils;
import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.user.UserInfo;
import com.fensafen.httpinterface.eventBus.NotifyUserInfoChanged;
import com.fensafen.qlds1.AdModule;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.task.invite.BindActivity;
import com.fensafen.taskmodule.userCenter.withdraw.RewardListActivity;
import com.fensafen.taskmodule.userCenter.withdraw.WithDrawActivity;
import com.fensafen.taskmodule.userCenter.withdraw.WithDrawListActivity;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends Fragment {

    private TextView mTvCoins;

    private FrameLayout mBannerContainer;

    /**
     * Attaches an empty arguments bundle; the fragment itself reads no arguments.
     */
    public static UserCenterFragment newInstance() {

        Bundle args = new Bundle();

        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usercenter, container, false);

        mBannerContainer = view.findViewById(R.id.banner_container);

        // The ad is requested again every time the view is created, for instance when the
        // fragment's view is rebuilt after being torn down.
        AdModule.newInstance().loadBannerAd(getActivity(), mBannerContainer, "UserCenterFragment");

        view.findViewById(R.id.tv_withdraw_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyseManger.getInstance().report("TAB4_MOENY");
                Intent intent = new Intent(getActivity(), WithDrawListActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.tv_to_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyseManger.getInstance().report("TAB4_WITHDRAW");
                Intent intent = new Intent(getActivity(), WithDrawActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.tv_invite_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyseManger.getInstance().report("TAB4_TASK_LIST");
                Intent intent = new Intent(getActivity(), RewardListActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.tv_to_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyseManger.getInstance().report("TAB4_INVITE");
                BindActivity.start(getActivity());
            }
        });

        mTvCoins = view.findViewById(R.id.tvCoins);

        // With no cached user info the text stays at the placeholder until onGetMessage receives a
        // user info.
        UserInfo userInfo = UserCenter.INSTANCE.getUserInfo();
        if (userInfo == null) {
            mTvCoins.setText(R.string.me_coins_querying);
            HttpService.getInstance().getUserInfo();
        } else {
            setCoins(userInfo);
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering twice makes EventBus throw; such failures are printed and ignored, so the
        // fragment still opens.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the money string and shows it in two forms: money with two decimals, and coins at
     * 10000 per unit, truncated to an int. For money "0.5" the text gets 5000 coins and "0.50".
     */
    protected void setCoins(@NonNull UserInfo userInfo) {
        DecimalFormat df = new DecimalFormat("##0.00");

        float amount = StringUtils.getFloat(userInfo.getValues().getMoney());
        String money = df.format(amount);
        int coins = (int) (amount * 10000);

        mTvCoins.setText(getString(R.string.me_coins_value, coins, money));
    }

    /**
     * Runs on the main thread because it writes to the TextView. A null event, or an event without
     * user info, leaves the display as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NotifyUserInfoChanged userInfoChanged) {
        if (userInfoChanged == null) return;

        UserInfo userInfo = userInfoChanged.getUserInfo();

        if (userInfo != null) {
            setCoins(userInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
