/*
 * Describes one refund commission: an optional minimum and maximum price and a grace period, all
 * parsed from JSON, plus a payment method and cart item type that are assigned afterwards.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Duration
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class Commission(json: JSONObject): JSONMappable(json) {
    /**
     * The constructor leaves both null. CommissionRule.parseCommissions sets them afterwards from
     * the surrounding JSON.
     */
    var paymentMethodType: PaymentMethodType? = null
    var paymentIntentCartItemType: PaymentIntentCartItemType? = null
    private val minPrice: Price? = try { fromAny(json.getAny("min")) } catch (e: Exception) { null }
    private val maxPrice: Price? = try { fromAny(json.getAny("max")) } catch (e: Exception) { null }
    private val gracePeriod: Duration = json
        .optJSONObject("grace_period")?.let(::Duration) ?: Duration(0, Duration.Unit.minutes)
}
