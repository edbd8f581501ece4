/*
 * Loads an image URL into an ImageView with Glide, either plainly or cropped to a circle, and does
 * nothing when the context is null.
 */
package com.alnolin.app.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageLoader {
    fun load(context: Context?, url: String?, iv: ImageView) {
        if (context == null) return
        Glide.with(context).load(url).into(iv)
    }

    fun loadCircle(context: Context?, url: String?, iv: ImageView) {
        if (context == null) return
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(iv)
    }
}
