/*
 * A membership price made of an amount string, a billing interval and an interval count. It is
 * built either directly or from JSON, with value equality over all three fields.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class MembershipPrice : JSONMappable {
    val amount: String
    val interval: String
    val intervalCount: Int

    constructor(
        amount: String,
        interval: String,
        intervalCount: Int,
    ) {
        this.amount = amount
        this.interval = interval
        this.intervalCount = intervalCount
    }

    constructor(json: JSONObject) {
        this.amount = json.getString("amount")
        this.interval = json.getString("interval")
        this.intervalCount = json.getInt("interval_count")
    }

    override fun equals(other: Any?): Boolean {
        if ((other !is MembershipPrice)) return false
        return other.amount == amount
                && other.interval == interval
                && other.intervalCount == intervalCount
    }

    /**
     * Folds the fields with a multiplier of 31, so their order matters. For example, amount hash
     * a, interval hash i and count 3 give 31*(31*a+i)+3.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + interval.hashCode()
        result = 31 * result + intervalCount
        return result
    }
}
