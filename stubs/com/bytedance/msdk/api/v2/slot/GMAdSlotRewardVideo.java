// Stand-in for the GroMore ad SDK (not available here): a rewarded video ad request, with the
// reward that watching it earns.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

/**
 * Keeps only the reward name and image size; the other setters drop their values, which the SDK's
 * builder stores.
 */
public class GMAdSlotRewardVideo extends GMAdSlotBase {
    private final String rewardName;

    private GMAdSlotRewardVideo(Builder builder) {
        super(builder);
        rewardName = builder.rewardName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public static class Builder extends GMAdSlotBase.Builder<Builder> {
        private String rewardName;

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setUseSurfaceView(boolean useSurfaceView) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(this);
        }
    }
}
