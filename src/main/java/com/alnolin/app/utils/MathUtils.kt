package com.alnolin.app.utils

object MathUtils {
    /** Card cooldown in seconds. */
    private const val CARD_COOLDOWN = 7200L

    /**
     * Money is kept in 1/10000 yuan; this is the amount shown, e.g. 15000 gives 1.5.
     */
    fun division(money: Int): Double = money / 10000.0

    /**
     * Progress 0..100 of the card cooldown from the seconds still to wait: 7200 gives 0, 0 gives 100.
     */
    fun division(seconds: Long): Int = ((CARD_COOLDOWN - seconds) * 100 / CARD_COOLDOWN).toInt()
}
