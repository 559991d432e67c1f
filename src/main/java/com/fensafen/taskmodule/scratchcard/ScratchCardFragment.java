/*
 * Builds the scratch-card screen. A listener hides the scratch card once enough of it is
 * scratched. Two labels and a loudspeaker line are filled from string resources, and a prize grid
 * stays empty until the video button is pressed. Pressing it fills the grid from getPrizeData,
 * refreshes it, and hides both the button and the shade view. A banner ad is also loaded into its
 * container when the view is created.
 */
package com.fensafen.taskmodule.scratchcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fensafen.base.util.Utils;
import com.fensafen.qlds1.AdModule;
import com.fensafen.taskmodule.R;

import java.util.ArrayList;
import java.util.List;

public class ScratchCardFragment extends Fragment {
    private static final String TAG = ScratchCardFragment.class.getSimpleName();
    /**
     * SCRATCH_NUM and PRIZE_AMOUNT fill the placeholders of the count and prize labels;
     * PRIZE_AMOUNT also appears in every loudspeaker entry.
     */
    private static final int SCRATCH_NUM = 2;
    private static final int PRIZE_AMOUNT = 100;
    /**
     * Number of random cells drawn before the extra winning cell may be appended.
     */
    private static final int PRIZE_IMAGE_NUM = 5;
    /**
     * Number of congratulation entries joined into the loudspeaker text.
     */
    private static final int PRIZE_USERS_NUM = 5;
    private ScratchCard mScratchCard;
    private TextView mTvNum;
    private TextView mTvMust;
    private TextView mTvLoudSpeaker;
    private ScratchGridViewAdapter mGridAdapter;
    private Button mBtnVideo;
    private View mViewShade;


    public static ScratchCardFragment newInstance() {
        return new ScratchCardFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scratch, container, false);
        mScratchCard = view.findViewById(R.id.scratch_card);
        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard card, float visibleAreaPercent) {
                // 当刮奖区域已经被刮过的百分比大于30时，让整个刮奖区域消失
                if (visibleAreaPercent > 0.3) {
                    // INVISIBLE keeps the card's space in the layout, unlike GONE.
                    card.setVisibility(View.INVISIBLE);
                }
            }
        });
        mTvNum = view.findViewById(R.id.tv_num);
        mTvNum.setText(String.format(getString(R.string.lucky_scratch_num), SCRATCH_NUM));
        mTvMust = view.findViewById(R.id.tv_must);
        mTvMust.setText(String.format(getString(R.string.must_get_prize), PRIZE_AMOUNT));

        mTvLoudSpeaker = view.findViewById(R.id.tv_loudspeaker);
        mTvLoudSpeaker.setText(getLoudSpeakerStr());

        GridView gvPrize = view.findViewById(R.id.gv_prize);
        mGridAdapter = new ScratchGridViewAdapter(getContext());
        gvPrize.setAdapter(mGridAdapter);

        mBtnVideo = view.findViewById(R.id.btn_video);
        mViewShade = view.findViewById(R.id.shade);
        mBtnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter holds no data before this click, so the grid shows nothing until
                // then; hiding the button afterwards means the grid is filled only once per view.
                mGridAdapter.setData(getPrizeData());
                mGridAdapter.notifyDataSetChanged();
                mBtnVideo.setVisibility(View.GONE);
                mViewShade.setVisibility(View.GONE);
            }
        });

        FrameLayout bannerContainer = view.findViewById(R.id.banner_container);
        AdModule.newInstance().loadBannerAd(getActivity(), bannerContainer, TAG);
        return view;
    }

    /**
     * Builds one string of PRIZE_USERS_NUM entries, each formatting a newly generated phone number
     * and PRIZE_AMOUNT into the congratulation text, followed by a run of spaces that keeps the
     * entries apart.
     */
    private String getLoudSpeakerStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PRIZE_USERS_NUM; i++) {
            String phoneNum = Utils.generatePhoneNum();
            sb.append(String.format(getString(R.string.congratulations_user), phoneNum, PRIZE_AMOUNT));
            sb.append("                      ");
        }
        return sb.toString();
    }

    /**
     * 随机生成 PRIZE_IMAGE_NUM 条数据，一些是中奖的，剩下的是没有中奖的；
     * 如果中奖数少于 PRIZE_IMAGE_NUM，再追加一条中奖数据
     */
    private List<Boolean> getPrizeData() {
        // Each of the five cells wins with roughly even chance; if fewer than five won, a true is
        // appended, so at least one cell always wins. For example, three wins give six items with
        // four true, while five wins give only five items.
        List<Boolean> prizeData = new ArrayList<>();
        int luckyAmount = 0;
        for (int i = 0; i < PRIZE_IMAGE_NUM; i++) {
            boolean lucky = Math.random() > 0.5;
            if (lucky) {
                luckyAmount++;
            }
            prizeData.add(lucky);
        }
        if (luckyAmount < PRIZE_IMAGE_NUM) {
            prizeData.add(true);
        }
        return prizeData;
    }


}
