package com.gardator.foundation.extension

infix fun Double.isLessThan(than: Double): Boolean = this < than
/**
 * Throws ArithmeticException when `of` is 0. A negative value such as -4 is divisible by 2.
 */
infix fun Int.isDivisibleBy(of: Int): Boolean = (this % of) == 0
