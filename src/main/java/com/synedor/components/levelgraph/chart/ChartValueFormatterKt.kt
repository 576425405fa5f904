/*
 * Formats a float as plain, non-exponent text after truncateDecimals, defaulting to two decimals.
 */
package com.synedor.components.levelgraph.chart

import com.gardator.foundation.extension.truncateDecimals

import java.math.BigDecimal

internal fun Float.formatValue(decimals: Int = 2): String =
    BigDecimal(this.toDouble()).truncateDecimals(decimals).toPlainString()
