/*
 * Groups a payment type with the registrations made under it, and reads and writes them as one
 * JSON object.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

class MatchRegistrationInfo(
    val type: MatchRegistrationPaymentType,
    val registrations: List<MatchRegistration>) : JSONMappable(), JSONSerializable {

    constructor(json: JSONObject) : this(
        MatchRegistrationPaymentType.fromRawValue(json.getString("payment_type")),
        if (json.has("registrations")) json.getJSONArray("registrations").flatMap { MatchRegistration(it) } else emptyList()
    )

    override fun toJson(): JSONObject = JSONObject().apply {
        setString("payment_type", type.description)
        setJSONArray("registrations", JSONArray(registrations.map {
            it.toJson()
        }))
    }
}
