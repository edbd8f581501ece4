/*
 * Provides a singleton that plays a looping raw audio track and reads the app's version name.
 * playFromRawFile and stopPlayFromRawFile share the single mPlayer field. Start builds a fresh
 * player only when none is playing and the ringer mode is normal. Stop stops the player if it is
 * playing, releases it and clears the field, so the two calls can alternate.
 */
package com.alnolin.app.utils

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import com.alnolin.app.R
import java.io.File
import java.io.IOException

class AppUtils private constructor(){

    private var apk: File?=null
    private var mPlayer: MediaPlayer? = null

    companion object{
        /**
         * Created eagerly, so every caller shares the same player state.
         */
        val instance: AppUtils = AppUtils()
    }

    fun playFromRawFile(mContext: Context) {
        // If the current player is already playing, the call returns at once and never starts a
        // second, overlapping track.
        if(mPlayer!=null){
            if (mPlayer!!.isPlaying){
                return
            }
        }
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        // In silent or vibrate mode nothing plays.
        if(ringerMode==AudioManager.RINGER_MODE_NORMAL){
            try {
                // Releases any earlier idle player before replacing it.
                mPlayer?.release()
                mPlayer = MediaPlayer()
                val assetFileDescriptor =
                    mContext.resources.openRawResourceFd(R.raw.banzou)
                try {
                    mPlayer?.setDataSource(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset,
                        assetFileDescriptor.length
                    )
                    assetFileDescriptor.close()
                    if (!mPlayer!!.isPlaying){
                        mPlayer?.prepare()
                        mPlayer?.start()
                        mPlayer?.isLooping = true
                    }

                } catch (e: IOException) {
                    // On an IOException from setDataSource or prepare, the player is released and
                    // cleared, so the next call starts clean.
                    mPlayer?.release()
                    mPlayer = null
                }
            } catch (e: Exception) {
                // Other exceptions are only printed, and mPlayer keeps whatever it was last set
                // to.
                e.printStackTrace()
            }
        }
    }

    fun stopPlayFromRawFile() {
        if (mPlayer != null) {
            // The player is stopped only while it is playing, but released and cleared either way.
            if (mPlayer!!.isPlaying) {
                mPlayer?.stop()
            }
            mPlayer?.release()
        }
        mPlayer = null
    }

    // 获取手机 本地版本号 也就是你的软件版本号...
    fun getLocalVersionName(ctx: Context): String {
        var localVersion = ""
        try {
            val packageInfo = ctx.applicationContext
                .packageManager
                .getPackageInfo(ctx.packageName, 0)
            localVersion = packageInfo.versionName
            Log.d("TAG", "本软件的版本号。。$localVersion")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return localVersion
    }
}
