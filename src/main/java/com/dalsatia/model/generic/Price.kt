/*
 * Represents a monetary amount as a BigDecimal paired with a currency code string, built from a
 * BigDecimal, a Double, an "<amount> [<currency>]" string or a JSON object. Equality compares the
 * amounts numerically and the currencies, while ordering compares amounts only. Display helpers
 * cut decimals with truncateDecimals before formatting, and formatCurrency adds the minus sign
 * itself.
 */
package com.dalsatia.model.generic

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.truncateDecimals
import com.gardator.foundation.model.CustomStringConvertible

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class Price : JSONMappable, CustomStringConvertible, Comparable<Price> {

    val amount: BigDecimal
    val currency: String

    val plainAmount: String
        get() = amount.truncateDecimals().toPlainString()

    val currencySymbol: String
        get() = Currency.getInstance(currency).getSymbol(Locale.getDefault()) ?: currency

    val isPositive: Boolean
        get() = !isNegative

    val isNegative: Boolean
        get() = amount < BigDecimal.ZERO

    constructor(amount: BigDecimal, currency: String) {
        // Stripping makes 1.50 and 1.5 share one representation.
        this.amount = amount.stripTrailingZeros()
        this.currency = currency
    }

    constructor(amount: Double, currency: String) {
        // BigDecimal(Double) keeps the full binary expansion, so 0.1 becomes
        // 0.1000000000000000055511151231257827..., which truncateDecimals cuts before zeros are
        // stripped.
        this.amount = BigDecimal(amount).truncateDecimals().stripTrailingZeros()
        this.currency = currency
    }

    // Parses "<amount> [<currency>]"; the currency defaults to EUR
    @Throws(AnemoneException.jsonInvalidFormat::class)
    constructor(amount: String) {
        // Splits on single spaces: "12.5 USD" gives two parts, while "12.5" or "12.5  USD" (two
        // spaces, three parts) falls back to EUR.
        val parts = amount.split(" ")
        try {
            this.amount = BigDecimal(parts[0])
        } catch (ignored: NumberFormatException) {
            // The parse error is rethrown as jsonInvalidFormat, so callers see one exception type.
            throw AnemoneException.jsonInvalidFormat(null)
        }
        currency = if (parts.size == 2) {
            parts[1]
        } else {
            "EUR"
        }
    }

    constructor(json: JSONObject) : super(json) {
        amount = json.getBigDecimal("amount", 2)
        currency = json.getString("currency")
    }

    fun roundTo(decimals: Int = 2): Price {
        return Price(amount.truncateDecimals(decimals), currency)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // compareTo ignores scale, so 1.5 and 1.50 are equal here, unlike with BigDecimal.equals.
        return (other is Price) && (other.amount.compareTo(amount) == 0) && (other.currency == currency)
    }

    override val description: String
        get() = plainAmount + " " + currency

    override fun hashCode(): Int {
        // Only the stripped amount is hashed, so equal prices hash alike; prices with different
        // currencies may share a hash.
        return amount.stripTrailingZeros().hashCode()
    }

    override fun compareTo(other: Price): Int {
        // Currency is ignored: 5 EUR and 5 USD compare as 0 even though equals returns false.
        return amount.compareTo(other.amount)
    }

    fun formatCurrency(locale: String? = null, removeNegative: Boolean = false): String {
        // Only a hyphenated tag such as "de-DE" becomes Locale("de", "DE"); null or "de" uses the
        // default locale.
        val currencyLocale = if ((locale != null) && locale.contains("-")) {
            val parts = locale.split("-")
            Locale(parts[0], parts[1])
        } else {
            Locale.getDefault()
        }
        // Formatting the absolute value keeps the formatter from printing its own sign; the sign
        // is added below.
        val number = amount.truncateDecimals().abs()
        val formatter = NumberFormat.getCurrencyInstance(currencyLocale)
        formatter.currency = Currency.getInstance(currency)
        // A fractional amount such as 12.5 shows up to two fraction digits; a whole amount such as
        // 12 shows none.
        formatter.maximumFractionDigits = if (number.scale() > 0) 2 else 0
        val negative = if (isNegative && !removeNegative) "-" else ""
        // Removes the non-breaking spaces some locales place between the number and the symbol.
        return negative + formatter.format(number).replace("\u00A0", "")
    }
}
