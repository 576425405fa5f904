/*
 * Describes one share of a split payment, naming a user or a contact and whether that share is
 * paid now. Equality and hashing cover all three fields, and the share can be written to JSON.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Id

class PaymentIntentSplitItemRequest(
    val userId: Id?,
    val contactId: Id?,
    val payNow: Boolean
): JSONSerializable {

    // Operators
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentIntentSplitItemRequest) return false
        if (userId != other.userId) return false
        if (contactId != other.contactId) return false
        return payNow == other.payNow
    }

    // Hashing
    override fun hashCode(): Int {
        // A null id adds 0, and the factor 31 weights fields by position, so swapping the userId
        // and contactId values usually changes the hash.
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (contactId?.hashCode() ?: 0)
        result = 31 * result + payNow.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentIntentSplitItemRequest(userId=$userId, contactId=$contactId, payNow=$payNow)"
    }

    // Conversions
    override fun toJSONObject() = JSONObject().apply {
        // An absent id is left out of the JSON rather than written as null, so a request with
        // neither id carries only pay_now.
        if (userId != null) {
            putValue("user_id", userId.value)
        }
        if (contactId != null) {
            putValue("contact_id", contactId.value)
        }
        putBoolean("pay_now", this@PaymentIntentSplitItemRequest.payNow)
    }

}
