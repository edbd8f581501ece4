/*
 * Builds a centred toast whose view is inflated from toast_custom, with the message in tv_prompt.
 * Construct it, then call show(). @JvmOverloads gives Java callers a two-argument constructor that
 * defaults to LENGTH_SHORT.
 */
package com.alnolin.app.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alnolin.app.R

class CustomToast {
    private val toast: Toast
    private val textView: TextView

    @JvmOverloads
    constructor (context: Context?, message: String, duration: Int = Toast.LENGTH_SHORT) {
        toast = Toast(context)
        toast.setDuration(duration)
        // The view is inflated with a null parent, so the toast owns it outright.
        val view: View = View.inflate(context, R.layout.toast_custom, null)
        textView = view.findViewById(R.id.tv_prompt)
        textView.text = message
        toast.setView(view)
        toast.setGravity(Gravity.CENTER, 0, 0)
    }

    fun show() {
        toast.show()
    }


}
