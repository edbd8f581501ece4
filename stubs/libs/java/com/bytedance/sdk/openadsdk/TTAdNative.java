// Stand-in for the Pangle ad SDK: each load delivers one ad, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) { this.context = context; }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) { loadExpress(slot, l); }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener l) { loadExpress(slot, l); }

    /**
     * This stub never calls onError. The real Pangle SDK fetches ads over the network and reports
     * failures through onError.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        post(() -> {
            l.onRewardVideoAdLoad(ad);
            l.onRewardVideoCached();
        });
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener l) {
        TTNativeExpressAd ad = new TTNativeExpressAd(context, slot);
        post(() -> l.onNativeExpressAdLoad(Collections.singletonList(ad)));
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
