/*
 * Adds a factory that turns loosely typed values into Price, plus arithmetic helpers. Every helper
 * keeps the receiver's currency and never checks the other operand's currency. Plain numeric
 * inputs are assigned EUR.
 */
@file:JvmName("PriceKt")

package com.dalsatia.model.generic

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Any type not listed throws jsonInvalidFormat; an Int goes through the Double constructor.
 */
fun fromAny(rawValue: Any): Price {
    return when (rawValue) {
        is JSONObject -> Price(json = rawValue)
        is org.json.JSONObject -> Price(json = JSONObject(rawValue))
        is BigDecimal -> Price(amount = rawValue, currency = "EUR")
        is Double -> Price(amount = rawValue, currency = "EUR")
        is Int -> Price(amount = rawValue.toDouble(), currency = "EUR")
        is String -> Price(rawValue)
        else -> throw AnemoneException.jsonInvalidFormat(null)
    }
}

fun Price.zero() = Price(0.0, currency)

operator fun Price.plus(price: Price) = Price(this.amount + price.amount, this.currency)

operator fun Price.minus(price: Price) = Price(this.amount - price.amount, this.currency)

/**
 * Multiplies by the factor as given: 0.5 halves the amount, while 50 multiplies it by fifty.
 */
fun Price.scaleBy(percentage: BigDecimal) = Price(this.amount * percentage, this.currency)

fun Price.scaleBy(percentage: Int) = Price(this.amount * BigDecimal(percentage), this.currency)

fun Price.scaleBy(percentage: Double) = Price(this.amount * BigDecimal.valueOf(percentage), this.currency)

/**
 * Rounds to two decimals HALF_UP, so 10 / 3 gives 3.33; a zero divisor throws ArithmeticException.
 */
fun Price.divideBy(right: BigDecimal) = Price(this.amount.divide(right, 2, RoundingMode.HALF_UP), this.currency)

fun Price.divideBy(right: Int) = divideBy(BigDecimal(right.toDouble()))
