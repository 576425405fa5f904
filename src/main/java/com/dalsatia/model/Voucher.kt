/*
 * A voucher model that is built either from a server JSON object or directly in code, with both
 * constructors filling the same immutable fields. The JSON path requires voucher_id, campaign_id,
 * discount, enabled and max_redemptions, and tolerates the other keys being absent. Identity rests
 * only on id, so two vouchers with the same id are equal even if every other field differs.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

import java.util.Date

class Voucher : JSONMappable {
    val id: Id
    val name: String?
    val campaignId: Id
    val discount: VoucherDiscount
    val enabled: Boolean
    val applicable: Boolean?
    val startDate: Date?
    val expirationDate: Date?
    val maxRedemptions: Int
    val numRedemptions: Int
    val searchId: String?

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("voucher_id"))
        name = json.optString("name")
        campaignId = Id(json.getAny("campaign_id"))
        // The discount subtype is chosen by the VoucherDiscount factory function, which throws for
        // an unknown type and so fails the whole voucher.
        discount = VoucherDiscount(json.getJSONObject("discount"))
        enabled = json.getBoolean("enabled")
        applicable = json.optBoolean("applicable")
        startDate = json.optDate("start_date")
        expirationDate = json.optDate("expiration_date")
        maxRedemptions = json.getInt("max_redemptions")
        // The count is derived from the length of the redemptions array rather than read as a
        // number; three entries give 3, and a missing array gives 0.
        numRedemptions = json.optJSONArray("redemptions")?.length() ?: 0
        searchId = json.optString("search_id")
    }

    constructor(
        id: Id,
        name: String? = null,
        campaignId: Id,
        discount: VoucherDiscount,
        enabled: Boolean = true,
        applicable: Boolean? = null,
        startDate: Date? = null,
        expirationDate: Date? = null,
        maxRedemptions: Int = 1,
        numRedemptions: Int = 0,
        searchId: String? = null
    ) : super() {
        this.id = id
        this.name = name
        this.campaignId = campaignId
        this.discount = discount
        this.enabled = enabled
        this.applicable = applicable
        this.startDate = startDate
        this.expirationDate = expirationDate
        this.maxRedemptions = maxRedemptions
        this.numRedemptions = numRedemptions
        this.searchId = searchId
    }

    override fun equals(other: Any?): Boolean {
        return other is Voucher && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
