/*
 * Information-feed tab built on WebFragment that adds a banner ad and two timers driven by tab
 * visibility. While the tab is visible an AnalyseFlowTimer runs and an AdTimer counts toward a
 * toast ad; hiding the tab pauses the ad timer and cancels the analysis timer, and onDestroy
 * cancels and drops both. Each time a toast ad finishes, the ad timer is started again, so ads
 * recur while the user keeps reading.
 */
package com.fensafen.taskmodule.info;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fensafen.qlds1.AdModule;
import com.fensafen.qlds1.TToast;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.info.timer.AdTimer;
import com.fensafen.taskmodule.info.timer.AnalyseFlowTimer;

public class InfoWebFragment extends WebFragment{
    private static final String TAG = "InfoWebFragment";

    private AdTimer adTimer;

    private AnalyseFlowTimer analyseFlowTimer;

    /**
     * 浏览信息流计时 10分钟后显示广告
     */
    public static final long TIME_FOR_FLOW_AD = 10*60*1000;

    public static InfoWebFragment newInstance(String url){
        InfoWebFragment fragment = new InfoWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout and starts loading the URL; the banner then goes into
        // fl_openad of that same view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

       FrameLayout bannerContainer =view.findViewById(R.id.fl_openad);
        AdModule.newInstance().loadBannerAd(getActivity(),bannerContainer,TAG);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: "+isVisibleToUser);
        if (isVisibleToUser){
            // Created lazily, started on every show and cancelled on every hide.
            if(analyseFlowTimer==null)
                analyseFlowTimer = new AnalyseFlowTimer();
            analyseFlowTimer.start();

            // The first show creates and starts the ad timer; each later show calls resume() on
            // it, pairing with the pause() done on hide.
            if (adTimer==null){
                adTimer = new AdTimer(TIME_FOR_FLOW_AD, new AdTimer.TimerCallback() {
                    @Override
                    public void onFinish() {
                        AdModule.newInstance().openToastAd(getActivity(),new AdModule.ToastAdCallback(){
                            @Override
                            public void finish() {
                                TToast.show(getActivity(),"广告结束，请继续刷屏");
                                // onDestroy nulls the timer, so an ad that ends after the fragment
                                // is destroyed does not start it again.
                                if (adTimer!=null){
                                    adTimer.start();
                                }
                            }
                        }," TAB2 " + "浏览信息流超过10分钟");
                    }
                });
                Log.d(TAG, "start timer");
                adTimer.start();
            }else {
                Log.d(TAG, "resume timer");
                adTimer.resume();
            }
        }else {
            Log.d(TAG, "pause timer");
            if (adTimer!=null)
                adTimer.pause();
            if (analyseFlowTimer!=null)
                analyseFlowTimer.cancle();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer!=null){
            adTimer.cancel();
            adTimer = null;
        }
        if (analyseFlowTimer!=null){
            analyseFlowTimer.cancle();
            analyseFlowTimer = null;
        }
    }
}
