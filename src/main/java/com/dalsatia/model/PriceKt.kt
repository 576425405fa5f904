/*
 * Builds prices from loosely typed values and defines arithmetic operators on them, where each
 * result keeps the left operand's currency.
 */
@file:JvmName("PriceKt")

package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Bare numbers are taken as EUR, and an Int goes through Double first; any other type raises
 * jsonInvalidFormat.
 */
fun Price(rawValue: Any): Price {
  return when (rawValue) {
    is JSONObject -> Price(rawValue)
    is org.json.JSONObject -> Price(JSONObject(rawValue))
    is BigDecimal -> Price(rawValue, "EUR")
    is Double -> Price(rawValue, "EUR")
    is Int -> Price(rawValue.toDouble(), "EUR")
    is String -> Price(rawValue)
    else -> throw AnemoneException.jsonInvalidFormat(null)
  }
}

operator fun Price.plus(price: Price): Price {
  return Price(amount.add(price.amount), currency)
}

operator fun Price.minus(price: Price): Price {
  return Price(amount.subtract(price.amount), currency)
}

/**
 * Multiplies by the number as given, so 10 EUR times 3 is 30 EUR; there is no division by 100.
 */
operator fun Price.times(percentage: Int): Price {
  return Price(amount.multiply(BigDecimal(percentage)), currency)
}

operator fun Price.times(percentage: Double): Price {
  return Price(amount.multiply(BigDecimal.valueOf(percentage)), currency)
}

operator fun Price.times(percentage: BigDecimal): Price {
  return Price(amount.multiply(percentage), currency)
}

operator fun Price.div(right: Int): Price {
  return div(BigDecimal(right.toDouble()))
}

operator fun Price.div(right: Double): Price {
  return div(BigDecimal(right))
}

operator fun Price.div(right: BigDecimal): Price {
  // Rounds to two decimals half up, so 10 / 3 gives 3.33. The constructor then strips zeros, so 10
  // / 4 gives 2.5. A zero divisor throws ArithmeticException.
  return Price(amount.divide(right, 2, RoundingMode.HALF_UP), currency)
}
