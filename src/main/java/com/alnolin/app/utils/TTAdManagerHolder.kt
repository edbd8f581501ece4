package com.alnolin.app.utils

import android.content.Context
import com.alnolin.app.R
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * The ad SDK is set up once from App; screens take the manager from here.
 */
object TTAdManagerHolder {
    fun init(context: Context) {
        TTAdSdk.init(context, TTAdConfig.Builder().appId("YOUR_AD_APP_ID").appName(context.getString(R.string.app_name)).build())
    }

    fun get(): TTAdManager = TTAdSdk.getAdManager()
}
