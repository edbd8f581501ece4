/*
 * Passes the output of OkHttp's logging interceptor to the Logger library at debug level.
 */
package com.alnolin.app.http.log

import com.orhanobut.logger.Logger
import okhttp3.logging.HttpLoggingInterceptor

class MyLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger.d(message)
    }
}
