/*
 * Single-method callback interface for reporting a click to its owner.
 */
package com.alnolin.app.utils

interface ClickListener {
    fun click()
}
