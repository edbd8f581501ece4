/*
 * Wraps three ad flows on a TTAdNative client that the caller passes in: banner, interstitial and
 * rewarded video. Each flow builds an AdSlot, issues the load, and in the load callback takes the
 * first ad returned, attaches an interaction listener, and renders or shows it. A banner view
 * replaces the container's contents once it renders, and a failed request empties the container.
 * The interstitial is kept in mTTAd and guarded by the App-level isShow flag. The rewarded ad is
 * stored in mttRewardVideoAd on load, shown once it is cached, and its completion is reported
 * through HomeContract.View.
 */
package com.alnolin.app.utils

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.alnolin.app.App
import com.alnolin.app.mvp.contract.HomeContract
import java.lang.ref.WeakReference

class AdUtils{

    /**
     * The interstitial being rendered. It is set on load, read in onRenderSuccess to show it, and
     * cleared on dismiss or render failure.
     */
    private var mTTAd: TTNativeExpressAd? = null

    /**
     * Holds the rewarded ad from onRewardVideoAdLoad until onRewardVideoCached shows it and drops
     * the reference.
     */
    internal var mttRewardVideoAd: TTRewardVideoAd? = null

    /**
     * 加载banner
     */
    fun loadBannerExpressAd(codeId:String,mTTAdNative: TTAdNative?,banner_container:FrameLayout){
        // Asks for up to three banners, but only the first one returned is used below.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId) //广告位id
            .setImageAcceptedSize(640,320)
            .setNativeAdType(AdSlot.TYPE_BANNER)
            .setAdCount(3)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(360f, 0f)
            .build()

        // With a null client the safe call makes no request, and the container keeps whatever it
        // already shows.
        mTTAdNative?.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i("load error banner","load error : $code, $message")
                //广告请求失败
                banner_container.removeAllViews()
            }
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // An empty or null result returns early and leaves the container untouched.
                if (ads == null || ads.size == 0) {
                    return
                }
                val mBannerAd = ads[0]
                // 30 * 1000 = 30000 milliseconds, so the banner carousel rotates every 30 seconds.
                mBannerAd.setSlideIntervalTime(30*1000)
                // The listener is bound before render() so that onRenderSuccess has somewhere to
                // deliver the view.
                bindBannerAdListener(mBannerAd,banner_container)
                mBannerAd.render() //调用render开始渲染广告
            }
        })
    }

    /**
     * Only a successful render changes the container. Clicks, shows and render failures are
     * ignored, so a failed render leaves the old content in place.
     */
    private fun bindBannerAdListener(ad: TTNativeExpressAd?,bannerContainer:FrameLayout) {
        ad?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
            }

            override fun onAdShow(view: View?, type: Int) {
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                Log.i("banner render success","渲染成功")
                bannerContainer.removeAllViews()
                bannerContainer.addView(view)
            }
        })
    }

    /**
     * 加载插屏广告
     */
    fun loadInteractionAd(codeId:String,mContext: WeakReference<Activity>,mTTAdNative: TTAdNative?) {

        // The App show flag allows only one interstitial request at a time. Every path below
        // clears it again; without an ad client no request is made.
        if (App.isShow || mTTAdNative == null) return
        // The flag is raised before the asynchronous load, so a second call made while this one is
        // in flight returns at the guard above.
        App.isShow = true

        /**
         * 期望宽高单位是 dp, 一般填写的和代码位配置一致
         */
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 320)
            .setExpressViewAcceptedSize(330f, 220f)
            .setAdCount(1) //请求广告数量为1到3条
            .build()
        // mTTAdNative is smart-cast to non-null here because of the early return.
        mTTAdNative.loadInteractionExpressAd(adSlot,object:TTAdNative.NativeExpressAdListener{
            override fun onError(code: Int, message: String?) {
                App.isShow = false
            }
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                if (ads == null || ads.size == 0) {
                    App.isShow = false
                    return
                }

                // One ad was requested, and only the first in the list is kept as mTTAd.
                mTTAd = ads[0]
                bindInteractionAdListener(mTTAd,mContext)
                mTTAd?.render()

            }
        })
    }

    /**
     * Ties the interstitial's lifecycle to mTTAd and App.isShow. Dismissal and render failure
     * clear both, and render success shows the ad.
     */
    private fun bindInteractionAdListener(
        ad: TTNativeExpressAd?, mContext:WeakReference<Activity>) {
        ad?.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
            override fun onAdDismiss() {
                mTTAd = null
                App.isShow = false
            }

            override fun onAdClicked(view: View?, type: Int) {
            }

            override fun onAdShow(view: View?, type: Int) {
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                mTTAd = null
                App.isShow = false
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                // The activity is held weakly, so get() may return null. The flag is released as
                // soon as the show is requested, not when the ad is dismissed.
                mTTAd?.showInteractionExpressAd(mContext.get())
                App.isShow = false
            }
        })
    }

    /**
     * 加载视频广告
     */
    fun loadVideoAd(codeId:String, userId:String, mTTAdNative: TTAdNative?,listener:HomeContract.View,mContext: WeakReference<Activity?>){
        // Portrait slot that passes the reward name, a reward amount of 1, the user id and the
        // extra string to the SDK with the request.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("金币") //奖励的名称
            .setRewardAmount(1) //奖励的数量
            .setUserID(userId)//用户id
            .setMediaExtra("media_extra") //附加参数
            .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
            .build()
        mTTAdNative?.loadRewardVideoAd(adSlot, object :TTAdNative.RewardVideoAdListener{
            override fun onRewardVideoCached() { //视频缓存成功的回调
                // Shows whatever onRewardVideoAdLoad stored, then drops the reference. If nothing
                // was stored, nothing is shown.
                mttRewardVideoAd?.showRewardVideoAd(
                    mContext.get(),
                    TTAdConstant.RitScenes.CUSTOMIZE_SCENES,"scenes_test");
                mttRewardVideoAd = null
            }
            override fun onError(code:Int,message:String? ) { //视频缓存失败的回调
                Log.i("load video","error code:$code,error msg : $message")
            }
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                mttRewardVideoAd = ad
                mttRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        Log.i("load video","onAdShow")
                    }

                    override fun onAdVideoBarClick() {
                        Log.i("load video","onAdVideoBarClick")
                    }

                    override fun onAdClose() {

                    }

                    // Completion is the only event forwarded to the view. codeId is passed along
                    // so the view can tell which slot finished. Close, skip, errors and reward
                    // verification are only logged or ignored.
                    override fun onVideoComplete() { //视频播放完成事件
                        Log.i("load video","onVideoComplete")
                        listener.playVideoComplete(codeId)
                    }
                    override fun onVideoError() { //视频广告播放出错事件
                        Log.i("load video","onVideoError")
                    }
                    override fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        rewardName: String?
                    ) {
                        Log.i("load video","onRewardVerify")
                    }
                    override fun onSkippedVideo() { //放弃播放视频广告
                        Log.i("load video","onSkippedVideo")
                    }
                })
            }
        })
    }

}
