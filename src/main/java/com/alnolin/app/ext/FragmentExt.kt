/*
 * Shows a CustomToast from a fragment, from Kotlin or, as showToastOf, from Java.
 */
package com.alnolin.app.ext

import androidx.fragment.app.Fragment
import com.alnolin.app.utils.CustomToast

fun Fragment.showToast(msg: String) {
    CustomToast(context, msg).show()
}

@JvmName("showToastOf")
fun showToast(fragment: Fragment, msg: String) = fragment.showToast(msg)
