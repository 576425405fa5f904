/*
 * Parses a class's registration summary, covering the payment type, player count, base price, the
 * manual-price and online-payment flags, and the parsed registrations.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

data class AcademyClassRegistrationInfo(private val paymentType: AcademyClassPaymentType?,
                                        val players: Int?,
                                        val basePrice: Price,
                                        private val isManualPrice: Boolean,
                                        val onlinePaymentAllowed: Boolean?,
                                        val registrations: List<AcademyClassRegistration>): JSONMappable() {
    /**
     * paymentType is null both when the key is absent and when its string matches no
     * AcademyClassPaymentType.
     */
    constructor(json: JSONObject): this(
         paymentType = json.optString("payment_type")?.let { AcademyClassPaymentType.findByValue(it) },
         players = json.optInt("number_of_players"),
         basePrice = fromAny(json.getAny("base_price")),
         isManualPrice = json.getBoolean("is_manual_price"),
         onlinePaymentAllowed = json.optBoolean("online_payment_allowed"),
        registrations = try {
            // A registration that throws while parsing is dropped, so three entries with one
            // malformed give a two-element list. If the array itself cannot be read, the list is
            // empty.
            json.getJSONArray("registrations").mapNotNull { try { AcademyClassRegistration(it) } catch (e: Exception) { null } }
        } catch (e: Exception) { listOf() }
    ) {}
}
