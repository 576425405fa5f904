/*
 * Serializes one payer's share of a split payment intent for a request body.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

data class PaymentIntentSplitItemRequest(
    val userId: Id?,
    val contactId: Id?,
    val payNow: Boolean
) : JSONSerializable
{
    // Null ids are left out of the object, while pay_now is always written.
    override fun toJson(): JSONObject = JSONObject().apply {
        userId?.let { setString("user_id", it.value) }
        contactId?.let { setString("contact_id", it.value) }
        setBoolean("pay_now", payNow)
    }
}
