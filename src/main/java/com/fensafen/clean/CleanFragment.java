/*
 * Shows an idle screen with cleaning, speed-up and cooling buttons, and plays a timed progress run
 * when one is tapped. Each click builds a list of label strings and hands it to showAnim, which
 * swaps to the progress layout, starts a spinning animation and counts 0–99% per label on a worker
 * thread, posting each text to the UI. showFinish then stops the animation, clears the busy flag
 * and calls showAd, which opens a full-screen video ad and restores the idle layout one second
 * later. A splash ad is set to open in the ad frame when the ad module reports init success.
 */
package com.fensafen.clean;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.httpinterface.HttpService;
import com.fensafen.qlds1.AdModule;

import java.util.ArrayList;
import java.util.List;

public class CleanFragment extends Fragment {

    private RelativeLayout mRlAll;
    private ViewGroup mLlProgress;
    private Animation mAnimation;
    private View mAnimView;
    private TextView mTvProgress;
    private FrameLayout mFlAd;
    private AdModule mAdModule;
    /**
     * Set to true when a run starts and back to false only in showFinish, so a second tap during a
     * run only shows a toast.
     */
    private boolean mIsProcessing = false;
    private static final String TAG = "CleanFragment";
    private HttpService mHttpService = new HttpService();

    public CleanFragment() {
        // Required empty public constructor
    }

    public static CleanFragment newInstance() {
        return new CleanFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clean, container, false);
        mRlAll = view.findViewById(R.id.rlAll);
        // Tapping the whole area queues all three labels, so one run covers cleaning, speed-up and
        // cooling in that order.
        mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> textList = new ArrayList<>();
                textList.add(getString(R.string.function_main_clean));
                textList.add(getString(R.string.function_main_speed_up));
                textList.add(getString(R.string.function_main_temp_down));
                showAnim(textList);
            }
        });
        mLlProgress = view.findViewById(R.id.llProgress);
        mAnimView = view.findViewById(R.id.imgAnim);
        mTvProgress = view.findViewById(R.id.tvProgress);
        // The initial state shows the idle layout and hides the progress layout; showAnim and
        // showAd swap these two.
        mRlAll.setVisibility(View.VISIBLE);
        mLlProgress.setVisibility(View.GONE);
        // The animation is loaded once and reused on every run, which is why showAnim resets it
        // before starting it.
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle);
        view.findViewById(R.id.imgClean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> textList = new ArrayList<>();
                textList.add(getString(R.string.function_main_clean));
                showAnim(textList);
            }
        });
        view.findViewById(R.id.imgSpeedUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> textList = new ArrayList<>();
                textList.add(getString(R.string.function_main_speed_up));
                showAnim(textList);
            }
        });
        view.findViewById(R.id.imgTemp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> textList = new ArrayList<>();
                textList.add(getString(R.string.function_main_temp_down));
                showAnim(textList);
            }
        });
        mFlAd = view.findViewById(R.id.flAd);
        mAdModule = AdModule.newInstance();
        // On init success the splash ad is shown inside mFlAd; on failure the message is logged
        // and shown as a toast.
        mAdModule.setADCallback(new AdModule.ADCallback() {
            @Override
            public void initSuccess() {
                mAdModule.openSplashAd(getActivity(), mFlAd, TAG);
            }

            @Override
            public void initFail(int code, String message) {
                Log.e(TAG, "initFail: " + message);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    private void showAnim(List<String> textList) {
        // This guard is what mIsProcessing exists for: a tap during a run changes nothing except
        // showing the toast.
        if (mIsProcessing) {
            Toast.makeText(getContext(), R.string.function_main_processing, Toast.LENGTH_SHORT).show();
            return;
        }
        mAnimView.setBackgroundResource(R.drawable.function_icon_circle_running);
        mAnimation.reset();
        mAnimView.startAnimation(mAnimation);
        mRlAll.setVisibility(View.GONE);
        mLlProgress.setVisibility(View.VISIBLE);
        mIsProcessing = true;
        // The counting runs off the main thread so the sleeps do not block the UI; all view
        // changes are posted back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String text : textList) {
                    // Each label takes 100 steps of about 20 ms, so a three-label run lasts about
                    // 6 s. The text shows the label followed by 0% up to 99%, and the 100% step is
                    // replaced by the finish string.
                    for (int i = 0; i < 100; i++) {
                        try {
                            // If the sleep is interrupted, the trace is printed and counting
                            // continues with the next step.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        String progress = text + i + "%";
                        // post runs the update on the UI thread; progress is a fresh
                        // effectively-final local, so each posted task shows its own value.
                        mTvProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                // Updates are skipped once the activity is gone or finishing, so
                                // late posts do not touch a dead screen.
                                if(getActivity() != null && !getActivity().isFinishing())
                                    mTvProgress.setText(progress);
                            }
                        });
                    }
                }
                // Reached only after every label has counted to 99.
                showFinish();
            }
        }).start();
    }

    private void showFinish() {
        mTvProgress.post(new Runnable() {
            @Override
            public void run() {
                // When the activity is gone, none of this runs, so mIsProcessing stays true and
                // the animation is not stopped.
                if(getActivity() != null && !getActivity().isFinishing()) {
                    mTvProgress.setText(R.string.function_main_finish);
                    mAnimView.setBackgroundResource(R.drawable.function_icon_circle_end);
                    // cancel, reset and clearAnimation together stop the spin and leave the view
                    // still, ready for the next reset and start.
                    mAnimation.cancel();
                    mAnimation.reset();
                    mAnimView.clearAnimation();
                    mIsProcessing = false;
                    showAd();
                }
            }
        });
    }

    private void showAd(){
        // Opens the full-screen video ad, then waits 1 s on this thread before switching back to
        // the idle layout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAdModule.openFullScreenVideoAd(getActivity(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Log.d(TAG, "onCallBack: "+data);
                    }
                }, TAG);
                try {
                    Thread.sleep(1000);
                    // The layout is restored only if the activity is still alive; otherwise the
                    // progress layout is left showing.
                    if(getActivity() != null && !getActivity().isFinishing()){
                        mTvProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                mRlAll.setVisibility(View.VISIBLE);
                                mLlProgress.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
