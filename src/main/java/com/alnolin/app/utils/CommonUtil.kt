/*
 * Converts dp to whole pixels by screen density, rounding to nearest. For example, 10 dp at
 * density 2.75 is 27.5, and adding 0.5 then truncating gives 28.
 */
package com.alnolin.app.utils

import android.content.Context

object CommonUtil {
    fun dp2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
