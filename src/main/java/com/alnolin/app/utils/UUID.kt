package com.alnolin.app.utils

object UUID {
    /**
     * True for text made only of digits (an optional sign first), like a visitor's openId.
     */
    fun isInteger(str: String?): Boolean = str != null && str.matches(Regex("[-+]?\\d+"))
}
