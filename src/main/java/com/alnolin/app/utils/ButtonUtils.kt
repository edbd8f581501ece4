package com.alnolin.app.utils

object ButtonUtils {
    private const val DIFF = 500L
    private var lastClickTime = 0L

    /**
     * True when called again within 500 ms of the last call.
     */
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val fast = time - lastClickTime in 0 until DIFF
        lastClickTime = time
        return fast
    }
}
