// Stand-in for the GroMore ad SDK (not available here): Pangle network options (ignored).
package com.bytedance.msdk.api.v2;

public class GMPangleOption {

    public static class Builder {
        public Builder setTitleBarTheme(int theme) {
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption();
        }
    }
}
