/*
 * OkHttp interceptor that checks connectivity before each request and, when the device is offline,
 * makes the request a cache-only lookup.
 */
package com.alnolin.app.http.interceptor

import android.content.Context
import android.net.ConnectivityManager
import com.alnolin.app.App
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Without a network the request is answered from the cache only.
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val cm = App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as offline too. FORCE_CACHE makes OkHttp answer with a 504
        // when nothing is cached.
        if (cm.activeNetworkInfo?.isConnected != true) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }
}
