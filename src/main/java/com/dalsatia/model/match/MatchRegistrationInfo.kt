/*
 * Groups match registrations under one payment type and converts between that group and a JSON
 * object with payment_type and registrations keys.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

class MatchRegistrationInfo(
    type: MatchRegistrationPaymentType, val registrations: List<MatchRegistration>
) : JSONMappable(), JSONSerializable {

    val paymentType: MatchRegistrationPaymentType = type

    // region Constructors

    constructor(json: JSONObject) : this(
        type = MatchRegistrationPaymentType.fromRawValue(json.getString("payment_type")),
        registrations = if (json.has("registrations")) {
            // Each array element is turned into a MatchRegistration; when the registrations key is
            // absent the list is empty instead of null.
            json.getJSONArray("registrations").mapNotNull { MatchRegistration(it) }
        } else {
            listOf()
        })

    // endregion

    // region Interface methods

    override fun toJSONObject(): JSONObject {
        return JSONObject().also {
            it.putString("payment_type", paymentType.description)
            // Each registration is serialized with its own toJSONObject, and the array is always
            // written, even when it is empty.
            it.putArray("registrations", JSONArray(registrations.map { reg -> reg.toJSONObject() }))
        }
    }

    // endregion

}
