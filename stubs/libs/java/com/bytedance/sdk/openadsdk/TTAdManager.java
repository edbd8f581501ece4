// Stand-in for the Pangle ad SDK: hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) { return new TTAdNative(context); }

    // Plain ads need no permission.
    public void requestPermissionIfNecessary(Context context) {}
}
