/*
 * Application entry point that, on each process start, publishes itself and its context through
 * companion fields, then sets up leak watching, a logger, an ad holder, display metrics,
 * screen-size adaptation, the WeChat API and Umeng analytics. Other code reads App.instance,
 * App.context, mWxApi and the login fields statically, so none of them may be read before onCreate
 * has run. A lifecycle callback object logs activity creation, start and destruction under TAG.
 */
package com.alnolin.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.alnolin.app.utils.DisplayManager
import com.alnolin.app.utils.TTAdManagerHolder
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import kotlin.properties.Delegates

class App : MultiDexApplication() {
    private var refWatcher: RefWatcher? = null

    override fun onCreate() {
        super.onCreate()
        // Assigned before any init call because DisplayManager.init and registerToWX both read
        // instance; moving this lower makes them throw UninitializedPropertyAccessException.
        instance = this
        context = applicationContext
        refWatcher = setupLeakCanary()

        // Gives the lateinit login fields a value, so reading them before a login does not throw.
        openId = ""
        access_token = ""

        initConfig()
        TTAdManagerHolder.init(this)
        DisplayManager.init(instance)
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)

        AutoSizeConfig.getInstance().setCustomFragment(true)//支持自定义fragment适配
        AutoSize.initCompatMultiProcess(this)//适配进程

        MultiDex.install(this)


        //微信初始化
        registerToWX()
        //友盟初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
          ,"90001", UMConfigure.DEVICE_TYPE_PHONE,"")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO)//设置统计策略
    }
    /**
     * 注册到微信
     */
    private fun registerToWX() {
        //第二个参数是指你应用在微信开放平台上的AppID
        mWxApi = WXAPIFactory.createWXAPI(instance, "YOUR_WX_APP_ID", false)
        // 将该app注册到微信
        mWxApi.registerApp("YOUR_WX_APP_ID")
    }
    private fun initConfig() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(true)
            .methodCount(0)
            .methodOffset(7)
            .tag("landlord  game")
            .build()
        // isLoggable returns false for every priority and tag, so this adapter prints nothing.
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    private val mActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Log.d(TAG, "onCreated: " + activity.componentName.className)
        }

        override fun onActivityStarted(activity: Activity) {
            Log.d(TAG, "onStart: " + activity.componentName.className)
        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {
            Log.d(TAG, "onDestroy: " + activity.componentName.className)
        }
    }

    /**
     * In the separate process that LeakCanary uses for heap analysis, it returns the disabled
     * watcher instead of installing again; in every other process it installs and returns the live
     * watcher.
     */
    private fun setupLeakCanary(): RefWatcher {
        return if (LeakCanary.isInAnalyzerProcess(this)) {
            RefWatcher.DISABLED
        } else LeakCanary.install(this)
    }

    companion object {
        val TAG = App::class.java.simpleName
        lateinit var mWxApi: IWXAPI //微信api
        lateinit var instance: Application
        /**
         * Reading this before onCreate assigns it throws IllegalStateException from the notNull
         * delegate, and only this class can set it.
         */
        var context: Context by Delegates.notNull()
            private set

        var type = 0

        lateinit var openId: String
        lateinit var access_token: String
        var isShow = false

        /**
         * Casts the given context's application context to App, so it throws ClassCastException if
         * the application is another class, and it returns null until onCreate has stored the
         * watcher.
         */
        fun getRefWatcher(context: Context): RefWatcher? {
            val application = context.applicationContext as App
            return application.refWatcher
        }
    }

}
