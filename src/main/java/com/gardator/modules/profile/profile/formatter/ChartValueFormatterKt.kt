/*
 * Passes the float through BigDecimal and truncateDecimals with the given count (two by default),
 * then prints it with toPlainString, so no exponent notation.
 */
package com.gardator.modules.profile.profile.formatter

import com.gardator.foundation.extension.truncateDecimals

import java.math.BigDecimal

internal fun Float.toPlotValue(decimals: Int = 2): String {
    val formattedDecimal = BigDecimal(this.toDouble()).truncateDecimals(decimals)
    return formattedDecimal.toPlainString()
}
