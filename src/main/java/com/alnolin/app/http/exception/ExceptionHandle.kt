/*
 * Maps the Throwable of a failed request to a user-facing message and records its category in
 * errorCode, which callers can read after handleException returns.
 */
package com.alnolin.app.http.exception

import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Turns a failed request into the message the user sees; errorCode keeps the ErrorStatus kind.
 */
object ExceptionHandle {
    /**
     * Shared by all calls, so it holds only the category of the most recently handled error.
     */
    var errorCode = ErrorStatus.UNKNOWN_ERROR

    fun handleException(e: Throwable): String {
        // The first matching branch wins. An ApiException shows its cause's message and falls back
        // to a generic one when there is no cause.
        val (code, msg) = when (e) {
            is SocketTimeoutException, is ConnectException, is UnknownHostException ->
                ErrorStatus.NETWORK_ERROR to "网络连接异常，请检查网络"
            is HttpException -> ErrorStatus.SERVER_ERROR to "服务器异常，请稍后再试"
            is JsonParseException, is IllegalArgumentException -> ErrorStatus.SERVER_ERROR to "数据解析异常"
            is ApiException -> ErrorStatus.API_ERROR to (e.cause?.message ?: "请求失败")
            else -> ErrorStatus.UNKNOWN_ERROR to "未知错误，请稍后再试"
        }
        errorCode = code
        return msg
    }
}
