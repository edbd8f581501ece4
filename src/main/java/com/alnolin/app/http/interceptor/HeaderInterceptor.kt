/*
 * Rewrites each outgoing request so it asks for JSON and carries the stored cookie string.
 */
package com.alnolin.app.http.interceptor

import com.alnolin.app.App
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's headers and the cookie SaveCookieInterceptor kept.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("Accept", "application/json")
        // No Cookie header is sent until some reply has stored one.
        SaveCookieInterceptor.cookie(App.context)?.let { builder.header("Cookie", it) }
        return chain.proceed(builder.build())
    }
}
