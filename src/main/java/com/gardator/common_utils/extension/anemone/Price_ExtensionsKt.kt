/*
 * Parses entered amounts into Price and formats Price amounts, both with a new default-locale
 * NumberFormat capped at two fraction digits.
 */
package com.gardator.common_utils.extension.anemone

import com.dalsatia.model.generic.Price

import java.text.NumberFormat
import java.util.Locale

fun parsePrice(
    amount: String?,
    currency: String?
): Price? {
    // Null or empty input, or text that does not parse as a number, gives null instead of an
    // exception.
    if (amount == null) return null
    if (currency == null) return null
    if (amount.isEmpty()) return null

    return try {
        // NumberFormat.parse reads a number from the start of the text and may ignore what
        // follows, so in a US locale "1,234.5" gives 1234.5.
        val parsed = createLocalizedNumberFormat().parse(amount) ?: return null
        Price(
            amount = parsed.toDouble(),
            currency = currency,
        )
    } catch (e: Exception) {
        null
    }
}

fun Price.localizedAmount(): String {
    return createLocalizedNumberFormat().format(roundTo().amount)
}

private fun createLocalizedNumberFormat(): NumberFormat {
    return NumberFormat.getInstance(Locale.getDefault()).apply {
        maximumFractionDigits = 2
    }
}
