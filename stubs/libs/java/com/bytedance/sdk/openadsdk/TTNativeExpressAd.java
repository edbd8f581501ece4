// Stand-in for the Pangle ad SDK: an express ad rendered as a plain "广告" view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    // One ad only: nothing to rotate.
    public void setSlideIntervalTime(int ms) {}

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }

    public void setExpressInteractionListener(AdInteractionListener l) { listener = l; }

    public void render() {
        float w = slot.width, h = slot.height > 0 ? slot.height : slot.width / 2; // dp; 0 = auto
        float d = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setText("广告");
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0xFF1565C0);
        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth((int) (w * d));
        tv.setMinHeight((int) (h * d));
        view = tv;
        if (listener != null) listener.onRenderSuccess(tv, w, h);
    }

    /**
     * Nothing here calls onAdShow, onAdClicked or onRenderFail. The real Pangle SDK calls onAdShow
     * when the ad is displayed and onAdClicked on a click.
     */
    public void showInteractionExpressAd(Activity activity) {
        if (activity == null || activity.isFinishing() || view == null) return;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(di -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        dialog.show();
    }
}
