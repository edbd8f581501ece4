/*
 * Shared numeric status codes; @JvmField exposes them to Java as static fields.
 */
package com.alnolin.app.http.exception

object ErrorStatus {
    @JvmField
    val SUCCESS = 0

    @JvmField
    var UNKNOWN_ERROR = 1002

    @JvmField
    var SERVER_ERROR = 1003

    @JvmField
    var NETWORK_ERROR = 1004

    @JvmField
    val API_ERROR = 1005
}
