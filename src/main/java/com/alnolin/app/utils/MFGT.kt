/*
 * Starts the app's screens from an activity and opens the WeChat mini program through App.mWxApi.
 * The contest screen gets its game id under the GAME_ID key.
 */
package com.alnolin.app.utils

import android.app.Activity
import android.content.Intent
import com.alnolin.app.App
import com.alnolin.app.ui.activity.ComplainKindsActivity
import com.alnolin.app.ui.activity.ContestActivity
import com.alnolin.app.ui.activity.LoginActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

/**
 * Where the screens go.
 */
object MFGT {
    /**
     * Shared key for the game id extra; the contest screen must read the extra under this same
     * name.
     */
    const val GAME_ID = "gameId"

    fun gotoLoginActivity(activity: Activity) {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    fun gotoContestActivity(activity: Activity, gameId: Int) {
        activity.startActivity(Intent(activity, ContestActivity::class.java).putExtra(GAME_ID, gameId))
    }

    fun gotoComplainKindsActivity(activity: Activity) {
        activity.startActivity(Intent(activity, ComplainKindsActivity::class.java))
    }

    /**
     * Opens the app's mini program in WeChat, telling it the user id.
     */
    fun gotoMiniProgram(userId: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID"
        // The user id goes into the mini program's page path as the userId query parameter.
        req.path = "pages/index/index?userId=$userId"
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        App.mWxApi.sendReq(req)
    }
}
