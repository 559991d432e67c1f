// Stand-in for the GroMore ad SDK (not available here): the reward a watched video earns.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final String rewardName;

    public RewardItem(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardName() {
        return rewardName;
    }
}
