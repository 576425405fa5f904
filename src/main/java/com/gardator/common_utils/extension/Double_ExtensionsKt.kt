/*
 * Rounds to numFractionDigits decimals by scaling, roundToInt and dividing back, so 1.236 with 2
 * gives 1.24.
 */
package com.gardator.common_utils.extension

import kotlin.math.pow
import kotlin.math.roundToInt

fun Double.roundToDigits(numFractionDigits: Int): Double {
  val multiplier = 10.0.pow(numFractionDigits)
  return (this * multiplier).roundToInt() / multiplier
}
