/*
 * Reads a user's membership subscription from JSON, taking a subscription id, a user id, a product
 * id, an optional end date and a paid-until date. Equality requires the same runtime class and
 * compares all five fields, and hashing combines the same five.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.util.Date

class MembershipSubscription(json: JSONObject) : JSONMappable() {
    private val stripeSubscriptionId = StripeSubscriptionId(json.getAny("stripe_subscription_id"))
    private val userId = Id(json.getAny("user_id"))
    val membershipProductId = MembershipProductId(json.getAny("membership_product_id"))
    /**
     * Any Throwable raised by getDate here becomes null. paid_until has no such guard, so its
     * failure escapes the constructor.
     */
    private val subscriptionEndDate = try {
        json.getDate("subscription_end_date")
    } catch (e: Throwable) {
        null
    }
    val paidUntil = json.getDate("paid_until")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, an instance of a subclass never equals one of this
        // class.
        if (javaClass != other?.javaClass) return false

        other as MembershipSubscription

        if (stripeSubscriptionId != other.stripeSubscriptionId) return false
        if (userId != other.userId) return false
        if (membershipProductId != other.membershipProductId) return false
        if (subscriptionEndDate != other.subscriptionEndDate) return false
        if (paidUntil != other.paidUntil) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stripeSubscriptionId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + membershipProductId.hashCode()
        // A null end date contributes 0 to the hash.
        result = 31 * result + (subscriptionEndDate?.hashCode() ?: 0)
        result = 31 * result + paidUntil.hashCode()
        return result
    }
}
