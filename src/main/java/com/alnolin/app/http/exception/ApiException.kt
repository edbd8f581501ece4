/*
 * Wraps a cause with an optional code; the message-only constructor leaves code null.
 */
package com.alnolin.app.http.exception

/**
 * Describe:统一异常处理
 */
class ApiException : RuntimeException {
    private var code: Int? = null

    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }

    constructor(message: String) : super(Throwable(message))
}
