/*
 * Represents an amount of money as a BigDecimal paired with a currency code, built from a number,
 * a text such as "12.50 EUR", or JSON. Equality compares amounts by numeric value, ignoring scale,
 * and also requires the same currency. Ordering looks at the amount alone, and
 * formattedDescription turns the value into locale-specific currency text.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.roundedValue
import com.gardator.foundation.model.CustomStringConvertible
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class Price : JSONMappable, CustomStringConvertible, Comparable<Price> {

  val amount: BigDecimal
  val currency: String

  constructor(amount: Double, currency: String) {
    this.amount = BigDecimal(amount).roundedValue().stripTrailingZeros()
    this.currency = currency
  }

  constructor(amount: BigDecimal, currency: String) {
    // stripTrailingZeros normalises the scale, so 10.50 becomes 10.5 and 100 becomes 1E+2.
    this.amount = amount.stripTrailingZeros()
    this.currency = currency
  }

  /**
   * Parses "12.50 USD" into 12.50 and USD. Without exactly two space-separated parts the currency
   * falls back to EUR, and the amount keeps its written scale.
   */
  constructor(amount: String) {
    val components = amount.split(" ")
    try {
      this.amount = BigDecimal(components[0])
    } catch (ex: NumberFormatException) {
      throw AnemoneException.jsonInvalidFormat(null)
    }
    currency = if (components.size == 2) components[1] else "EUR"
  }

  constructor(json: JSONObject) : super(json) {
    amount = json.getDecimal("amount", 2)
    currency = json.getString("currency")
  }

  fun formattedDescription(locale: String? = null): String {
    // A tag such as "de-DE" becomes Locale("de", "DE"); null, or a tag without a dash, uses the
    // default locale.
    val locale = locale?.takeIf { it.contains("-") }?.split("-")?.let {
      Locale(it[0], it[1])
    } ?: Locale.getDefault()

    val absoluteAmount = amount.roundedValue().abs()

    val format = NumberFormat.getCurrencyInstance(locale).apply {
      currency = Currency.getInstance(this@Price.currency)
      // Whole amounts, whose scale is zero or negative, print without decimals.
      maximumFractionDigits = if (absoluteAmount.scale() <= 0) 0 else 2
    }

    // The sign is added by hand and non-breaking spaces are dropped from the formatted amount
    return (if (!isNegative()) "" else "-") + format.format(absoluteAmount).replace("\u00A0", "")
  }

  override val description: String
    get() = amount.roundedValue().toPlainString() + " " + currency

  fun formattedCurrency(): String {
    return Currency.getInstance(currency).getSymbol(Locale.getDefault()) ?: currency
  }

  // Zero counts as positive
  fun isPositive(): Boolean {
    return !isNegative()
  }

  fun isNegative(): Boolean {
    return amount < BigDecimal.ZERO
  }

  fun isZero(): Boolean {
    return amount.compareTo(BigDecimal.ZERO) == 0
  }

  fun roundedAmount(decimals: Int = 2): Price {
    return Price(amount.roundedValue(decimals), currency)
  }

  override fun compareTo(other: Price): Int {
    // Currencies are ignored, so prices in different currencies are ordered by number only.
    return amount.compareTo(other.amount)
  }

  override fun equals(other: Any?): Boolean {
    return this === other || (other as? Price)?.amount?.compareTo(amount) == 0 && (other as? Price)?.currency == currency
  }

  override fun hashCode(): Int {
    // Stripping trailing zeros keeps the hash the same for amounts that equals treats as equal,
    // such as 1.0 and 1.00.
    return amount.stripTrailingZeros().hashCode()
  }
}
