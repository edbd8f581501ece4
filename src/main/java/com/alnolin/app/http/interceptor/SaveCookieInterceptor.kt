/*
 * Stores the Set-Cookie values of replies in their own SharedPreferences file and reads them back
 * through cookie().
 */
package com.alnolin.app.http.interceptor

import android.content.Context
import com.alnolin.app.App
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the cookies of the last reply that set any, for HeaderInterceptor to send back.
 */
class SaveCookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val cookies = response.headers("Set-Cookie")
        if (cookies.isNotEmpty()) {
            // Keeps only the name=value part of each cookie and drops attributes. Example: "a=1;
            // Path=/" and "b=2" become "a=1;b=2". Any reply that sets cookies replaces the whole
            // stored string.
            val value = cookies.joinToString(";") { it.substringBefore(';') }
            App.context.getSharedPreferences(SP_COOKIE, Context.MODE_PRIVATE).edit().putString(KEY_COOKIE, value).apply()
        }
        return response
    }

    companion object {
        private const val SP_COOKIE = "cookie"
        private const val KEY_COOKIE = "cookie"

        /**
         * Returns null until the first reply that sets a cookie.
         */
        fun cookie(context: Context): String? =
            context.getSharedPreferences(SP_COOKIE, Context.MODE_PRIVATE).getString(KEY_COOKIE, null)
    }
}
