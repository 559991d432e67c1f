// Stand-in for the GroMore ad SDK (not available here): what every ad request slot carries.
package com.bytedance.msdk.api.v2.slot;

public abstract class GMAdSlotBase {
    private final int width;
    private final int height;

    GMAdSlotBase(Builder<?> builder) {
        width = builder.width;
        height = builder.height;
    }

    /** The requested ad width (dp for banners), 0 when not given. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Setters shared by the slot builders; B is the concrete builder. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        private int width;
        private int height;

        public B setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return (B) this;
        }

        public B setGMAdSlotGDTOption(GMAdOptionUtil.NetworkOption option) {
            return (B) this;
        }

        public B setGMAdSlotBaiduOption(GMAdOptionUtil.NetworkOption option) {
            return (B) this;
        }

        public B setVolume(float volume) {
            return (B) this;
        }

        public B setUserID(String userId) {
            return (B) this;
        }

        public B setOrientation(int orientation) {
            return (B) this;
        }
    }
}
