/*
 * Holds parsed app configuration: the sport settings and the payment provider settings, with
 * lookups by sport id or provider type. Sports are required in the JSON. A failure in payment
 * providers is absorbed and leaves an empty list.
 */
package com.dalsatia.model.config

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.payment.PaymentProviderType

class Configuration : JSONMappable {
    val sports: List<Sport>
    val paymentProviders: List<PaymentConfiguration>

    constructor(json: JSONObject) : super(json) {
        this.sports = json.getJSONArray("sports").mapNotNull { Sport(it) }
        // Any exception, such as a missing key or a bad entry, makes the whole provider list empty
        // rather than keeping the entries that parsed.
        this.paymentProviders = try {
            json.getJSONArray("payment_providers").mapNotNull { PaymentConfiguration(it) }
        } catch (ex: Exception) {
            null
        } ?: emptyList()
    }

    constructor(sports: List<Sport>, paymentProviders: List<PaymentConfiguration>) : super() {
        this.sports = sports
        this.paymentProviders = paymentProviders
    }

    /**
     * If two sports share an id, the first one in the list wins.
     */
    fun configurationForSport(sportId: SportId): Sport? = sports.firstOrNull { it.id == sportId }

    fun configurationForPaymentProvider(type: PaymentProviderType): PaymentConfiguration? =
            paymentProviders.firstOrNull { it.type == type }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Configuration) return false

        if (this.sports != other.sports) return false
        if (this.paymentProviders != other.paymentProviders) return false

        return true
    }

    override fun hashCode(): Int {
        // Only sports are hashed, which still agrees with equals because equal configurations have
        // equal sports.
        return sports.hashCode()
    }

    class PaymentConfiguration : JSONMappable {
        val type: PaymentProviderType
        val configuration: Map<String, String>

        constructor(json: JSONObject) : super(json) {
            this.type = PaymentProviderType.fromValue(json.getString("type"))
            // Each value is turned into a string, so a JSON number 5 becomes "5", and a missing
            // configuration object gives an empty map.
            this.configuration = json.optJSONObject("configuration")?.toMap()?.mapValues { it.value.toString() } ?: emptyMap()
        }

        constructor(type: PaymentProviderType, configuration: Map<String, String>) : super() {
            this.type = type
            this.configuration = configuration
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentConfiguration) return false

            if (this.type != other.type) return false
            if (this.configuration != other.configuration) return false

            return true
        }

        override fun hashCode(): Int {
            // Only type is hashed, which agrees with equals because equal entries share a type.
            return type.hashCode()
        }
    }
}
