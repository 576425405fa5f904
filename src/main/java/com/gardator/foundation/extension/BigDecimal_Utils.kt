/*
 * Formats a BigDecimal as locale-aware text. It cuts the value to the requested decimals and
 * formats the absolute value, then prepends "-" for negatives.
 */
package com.gardator.foundation.extension

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToLong

fun BigDecimal.formatDecimal(
    locale: String? = null,
    decimals: Int = 2,
    stripTrailingZero: Boolean = true): String {
    val negativeSymbol = "-"
    // "en-US" becomes Locale("en", "US"); null or hyphen-free tags use the device default.
    val lang = if(locale?.contains("-") == true) locale.split("-").let { Locale(it[0], it[1]) }
    else Locale.getDefault()

    val decimalsCount = scale()
    val fraction = this.divideAndRemainder(BigDecimal.ONE)[1]

    val amount = when {
        // Keeps one decimal on whole numbers, for example 5 becomes "5.0".
        !stripTrailingZero && fraction.signum() == 0 -> this.setScale(1, RoundingMode.DOWN).abs()
        // For example, 12.3 with decimals 2 is padded to 12.30 without rounding.
        decimals == 0 || decimals > decimalsCount -> this.setScale(decimals, RoundingMode.DOWN).abs()
        else -> this.truncateDecimals(decimals).abs()
    }

    val formatter = NumberFormat.getInstance(lang).apply {
        maximumFractionDigits = if (amount.scale() <= 0) 0 else decimals
        minimumFractionDigits = when {
            stripTrailingZero -> 0
            !stripTrailingZero && fraction.signum() == 0 -> 1
            else -> decimals
        }
     }
    // Non-breaking spaces that some locales use as group separators are removed.
    return "${if(this >= BigDecimal.ZERO) "" else negativeSymbol}${formatter.format(amount).replace("\u00A0", "")}"
}

fun BigDecimal.truncateDecimals(decimals: Int = 2): BigDecimal {
    // Scales through a double by 10^decimals and rounds to the nearest long before dividing back.
    val factor = Math.pow(10.0, decimals.toDouble())
    return BigDecimal.valueOf((this.toDouble() * factor).roundToLong()).divide(BigDecimal(factor)).stripTrailingZeros()
}
