package com.gardator.foundation.extension

infix fun Double.isLessThan(than: Double): Boolean = this < than
/**
 * Throws ArithmeticException when `of` is 0. A negative value such as -4 is divisible by 2.
 */
infix fun Int.isDivisibleBy(of: Int): Boolean = (this % of) == 0

/**
 * Maps [value] linearly from fromLow..fromHigh onto toLow..toHigh, e.g. -1..1 onto 0..1 takes 0 to
 * 0.5. Values outside the range are extrapolated, not clamped.
 */
fun reRange(fromLow: Number, fromHigh: Number, toLow: Number, toHigh: Number, value: Number): Double {
    val ratio = (value.toDouble() - fromLow.toDouble()) / (fromHigh.toDouble() - fromLow.toDouble())
    return toLow.toDouble() + ratio * (toHigh.toDouble() - toLow.toDouble())
}
