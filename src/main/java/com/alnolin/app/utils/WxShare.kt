/*
 * Sends a web page link to WeChat through App.mWxApi, with the app's share title and description.
 * The single shared instance serves every caller.
 */
package com.alnolin.app.utils

import android.content.Context
import com.alnolin.app.App
import com.alnolin.app.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

class WxShare private constructor() {

    /**
     * Shares url as a web page; scene 0 is a chat, 1 the moments.
     */
    fun shareUrl(scene: Int, context: Context, url: String) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = context.getString(R.string.share_title)
        msg.description = context.getString(R.string.share_desc)
        val req = SendMessageToWX.Req()
        // The timestamp suffix gives successive shares different transaction tags.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        req.scene = scene
        App.mWxApi.sendReq(req)
    }

    companion object {
        private val instance = WxShare()
        fun getInstance() = instance
    }
}
