/*
 * Retry policy for retryWhen. Each error waits retryDelayMillis and then resubscribes, until
 * maxRetries retries are used up, after which the error ends the stream.
 */
package com.alnolin.app.http.function

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: resubscribes up to maxRetries times, retryDelayMillis apart, then passes the
 * error on.
 */
class RetryWithDelay(
    private val maxRetries: Int = 2,
    private val retryDelayMillis: Long = 1000
) : Function<Observable<out Throwable>, Observable<*>> {

    /**
     * Counts errors for this instance. With the defaults, the first and second errors each retry
     * after 1000 ms and the third is passed on.
     */
    private var retryCount = 0

    override fun apply(attempts: Observable<out Throwable>): Observable<*> =
        attempts.flatMap { throwable ->
            if (++retryCount <= maxRetries) {
                Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Any>(throwable)
            }
        }
}
