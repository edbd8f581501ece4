/*
 * Keeps the display metrics of the context passed to init; the value is null until init runs.
 */
package com.alnolin.app.utils

import android.content.Context
import android.util.DisplayMetrics

object DisplayManager {
    var displayMetrics: DisplayMetrics? = null
        private set

    fun init(context: Context) {
        displayMetrics = context.resources.displayMetrics
    }
}
