// Stand-in for the Pangle ad SDK: an ad request; only what the stand-in ads use is kept.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static final int TYPE_BANNER = 1;

    final String codeId;
    final float width, height;
    final String rewardName;
    final int rewardAmount;

    AdSlot(Builder b) {
        codeId = b.codeId;
        width = b.width;
        height = b.height;
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
    }

    public static class Builder {
        private String codeId, rewardName;
        private float width, height;
        private int rewardAmount;

        public Builder setCodeId(String id) { codeId = id; return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { width = w; height = h; return this; }
        public Builder setRewardName(String name) { rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { rewardAmount = amount; return this; }
        // The stand-in delivers one plain ad, so these hints change nothing.
        public Builder setImageAcceptedSize(int w, int h) { return this; }
        public Builder setNativeAdType(int type) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setSupportDeepLink(boolean b) { return this; }
        public Builder setUserID(String id) { return this; }
        public Builder setMediaExtra(String extra) { return this; }
        public Builder setOrientation(int o) { return this; }
        public AdSlot build() { return new AdSlot(this); }
    }
}
