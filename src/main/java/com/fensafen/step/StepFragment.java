/*
 * Shows the current step count on a dial with calorie and distance text, plus a seven-column bar
 * chart of daily counts, a banner ad, and taps that open the settings and walk-list screens.
 * onCreateView inflates the layout and binds every view; the overridden hooks updateStepCount and
 * onGetDataResult then fill those views. onGetDataResult indexes the days and columns arrays, so
 * it relies on onCreateView having run first. The fragment unregisters from the default EventBus
 * in onDestroy.
 */
package com.fensafen.step;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fensafen.base.util.TimeUtil;
import com.fensafen.qlds1.AdModule;
import com.fensafen.step.bean.WalkInfo;
import com.fensafen.step.service.util.SportStepJsonUtils;
import com.fensafen.step.view.activities.WalkListActivity;
import com.fensafen.step.view.activities.WalkSettingActivity;
import com.fensafen.step.view.pieview.PColumn;
import com.fensafen.step.view.widget.DialProgress;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StepFragment extends BaseStepFragment {

    private static final String TAG = StepFragment.class.getSimpleName();
    private DialProgress mDialProgress;
    private TextView mTvKm;
    private TextView mTvCal;
    private PColumn[] columns;
    /**
     * Sizes the columns and days arrays and the number of dates requested for the chart, so all
     * three stay the same length.
     */
    private static final int COL_NUM = 7;
    private TextView[] days;

    public static StepFragment newInstance() {
        return new StepFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView");
        final View view = inflater.inflate(R.layout.fragment_step, group, false);
        initColumns(view);
        mDialProgress = view.findViewById(R.id.dial_progress_bar);
        mTvKm = view.findViewById(R.id.tv_km);
        mTvCal = view.findViewById(R.id.tv_cal);
        FrameLayout bannerContainer = view.findViewById(R.id.banner_container);
        AdModule.newInstance().loadBannerAd(getActivity(),bannerContainer,TAG);
        view.findViewById(R.id.iv_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalkSettingActivity.start(getActivity());
            }
        });
        view.findViewById(R.id.rlChart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalkListActivity.start(getActivity());
            }
        });
        return view;
    }

    private void initColumns(View view) {
        String packageName = getActivity().getPackageName();
        columns = new PColumn[COL_NUM];
        days = new TextView[COL_NUM];
        for (int i = 0; i < COL_NUM; i++) {
            // Ids are found by resource name, "column1" to "column7" and "tv_day1" to "tv_day7";
            // if a name has no id, getIdentifier returns 0 and the slot ends up null.
            columns[i] = view.findViewById(getResources().getIdentifier("column" + (i + 1), "id", packageName));
            days[i] = view.findViewById(getResources().getIdentifier("tv_day" + (i + 1), "id", packageName));
        }
    }

    @Override
    protected void updateStepCount(int value) {
        super.updateStepCount(value);
        // The view fields are still null until onCreateView has bound them, so each update is
        // skipped for an unbound view.
        if (mDialProgress != null) {
            mDialProgress.setValue(value);
        }
        if (mTvCal != null) {
            mTvCal.setText(SportStepJsonUtils.getCalorieByStep(value));
        }
        if (mTvKm != null) {
            mTvKm.setText(SportStepJsonUtils.getDistanceByStep(value));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected List<WalkInfo> onGetDataResult(List<WalkInfo> walkInfos) {
        List<WalkInfo> infos = super.onGetDataResult(walkInfos);
        long maxValue = 0;
        if (infos != null && !infos.isEmpty()) {
            for (WalkInfo walkInfo : infos) {
                if (walkInfo.getMCount() > maxValue) {
                    maxValue = walkInfo.getMCount();
                }
            }
        }
        // Leaves 20% headroom above the tallest bar; for example, a best day of 5000 steps gives a
        // scale of 6000, so that bar fills five sixths of the column, and the cast drops any
        // fraction.
        maxValue = (long) (maxValue * 1.2);
        String[] last7Days = TimeUtil.getDates(COL_NUM);
        for (int i = 0; i < last7Days.length; i++) {
            // Each date string is split on '-', and its second and third parts are shown joined by
            // '/'; the string needs at least three parts.
            String[] split = last7Days[i].split("-");
            days[i].setText(split[1] + "/" + split[2]);
            // The scale stays 0 when the list is null, empty or all zeros, so bars are left
            // unchanged. Because a positive scale implies a non-empty list, infos is never null
            // inside this branch.
            if (maxValue > 0) {
                boolean dataFound = false;
                // A linear search for the record whose date equals this column's date; the first
                // match wins, and a day with no record is drawn as a zero bar.
                for (int j = 0; j < infos.size(); j++) {
                    if (TextUtils.equals(infos.get(j).getMDate(), last7Days[i])) {
                        columns[i].setData(infos.get(j).getMCount(), maxValue);
                        dataFound = true;
                        break;
                    }
                }
                if (!dataFound) {
                    columns[i].setData(0L, maxValue);
                }
            }
        }
        return infos;
    }
}
