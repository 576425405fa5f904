/*
 * Classifies a payment card by brand from the leading digits of its number, or from a brand name
 * string, and gives each brand's expected number and CVV lengths. A table of digit-prefix
 * intervals is built once in the companion's init. fromCardNumber then tests every interval
 * through isNumberInInterval and answers only when exactly one brand matches.
 */
package com.dalsatia.model.payment

import android.text.TextUtils
import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class CreditCardType : CustomStringConvertible {
    AMEX,
    DINERSCLUB,
    DISCOVER,
    JCB,
    MASTERCARD,
    VISA,
    MAESTRO,
    UNKNOWN;

    companion object {
        /**
         * Maps an inclusive start-to-end digit-prefix interval to its brand; a single prefix is
         * stored with start equal to end.
         */
        private val intervalLookup: HashMap<Pair<String, String>, CreditCardType> = hashMapOf()

        init {
            intervalLookup[getNewPair("2221", "2720")] = MASTERCARD // MasterCard
            intervalLookup[getNewPair("300", "305")] = DINERSCLUB // Diners Club
            intervalLookup[getNewPair("309")] = DINERSCLUB // Diners Club
            intervalLookup[getNewPair("34")] = AMEX // American Express
            intervalLookup[getNewPair("3528", "3589")] = JCB // JCB
            intervalLookup[getNewPair("36")] = DINERSCLUB // Diners Club
            intervalLookup[getNewPair("37")] = AMEX // American Express
            intervalLookup[getNewPair("38", "39")] = DINERSCLUB // Diners Club
            intervalLookup[getNewPair("4")] = VISA // Visa card
            intervalLookup[getNewPair("50")] = MAESTRO // Maestro card
            intervalLookup[getNewPair("51", "55")] = MASTERCARD // MasterCard
            intervalLookup[getNewPair("56", "59")] = MAESTRO // Maestro card
            intervalLookup[getNewPair("6011")] = DISCOVER
            intervalLookup[getNewPair("61")] = MAESTRO // Maestro card
            intervalLookup[getNewPair("62")] = DISCOVER
            intervalLookup[getNewPair("63")] = MAESTRO // Maestro card
            intervalLookup[getNewPair("644", "649")] = DISCOVER
            intervalLookup[getNewPair("65")] = DISCOVER // Discover Card
            intervalLookup[getNewPair("66", "69")] = MAESTRO // Maestro card
            intervalLookup[getNewPair("88")] = DISCOVER

            // Longest prefix among the intervals
            var maxPrefixLength = 1
            for ((key, _) in intervalLookup) {
                maxPrefixLength = Math.max(Math.max(maxPrefixLength, key.first.length), key.second.length)
            }
        }

        /**
         * Compares only as many leading digits as both strings have, so a short partial number
         * matches any interval it could still grow into, while a long number is cut to the bound's
         * length. For example, "3530..." against ("3528", "3589") compares 3530, which lies
         * between them, so the result is true. Non-digit text makes toInt throw.
         */
        private fun isNumberInInterval(number: String, intervalStart: String, intervalEnd: String): Boolean {
            val startSampleLength = Math.min(number.length, intervalStart.length)
            val endSampleLength = Math.min(number.length, intervalEnd.length)

            val numberInt = number.substring(0, startSampleLength).toInt()

            if (numberInt < intervalStart.substring(0, startSampleLength).toInt()) return false
            if (number.substring(0, endSampleLength).toInt() > intervalEnd.substring(0, endSampleLength).toInt()) return false

            return true
        }

        private fun getNewPair(intervalStart: String, intervalEnd: String? = null): Pair<String, String> {
            return Pair(intervalStart, intervalEnd ?: intervalStart)
        }

        /**
         * Matches case-insensitively against each constant's toString(); null or no match gives
         * UNKNOWN.
         */
        fun fromString(typeStr: String?): CreditCardType {
            if (typeStr == null) return CreditCardType.UNKNOWN

            for (type in values()) {
                if (typeStr.equals(type.toString(), ignoreCase = true))
                    return type
            }

            return UNKNOWN
        }

        /**
         * Brands are gathered into a set, so several intervals of one brand count once and the
         * map's iteration order does not matter. No match or more than one brand gives UNKNOWN:
         * "3" matches Diners Club, Amex and JCB, so it yields UNKNOWN, while "4" yields VISA.
         */
        fun fromCardNumber(numStr: String): CreditCardType {
            if (TextUtils.isEmpty(numStr)) return CreditCardType.UNKNOWN

            val matchingTypes = hashSetOf<CreditCardType>()

            for ((key, value) in intervalLookup) {
                val (intervalStart, intervalEnd) = key
                if (isNumberInInterval(numStr, intervalStart, intervalEnd)) {
                    matchingTypes.add(value)
                }
            }

            if (matchingTypes.size == 1) return matchingTypes.iterator().next()

            return CreditCardType.UNKNOWN
        }
    }

    /**
     * Returns the number of characters expected for
     * an account number for this card type
     */
    fun numberLength(): Int? {
        // UNKNOWN yields null, so callers must handle a missing length.
        return when (this) {
            AMEX -> 15
            JCB, MASTERCARD, MAESTRO, VISA, DISCOVER -> 16
            DINERSCLUB -> 14
            UNKNOWN -> null
        }
    }

    /**
     * Returns the number of characters expected for a cvv
     * code for this card type
     */
    fun cvvLength(): Int? {
        return when (this) {
            AMEX -> 4
            JCB, MASTERCARD, MAESTRO, VISA, DISCOVER, DINERSCLUB -> 3
            UNKNOWN -> null
        }
    }

    /**
     * Locale.ROOT keeps the uppercasing independent of the device locale.
     */
    override val description: String
        get() = name.uppercase(Locale.ROOT)
}
