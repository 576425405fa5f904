/*
 * Models a discount voucher read from JSON or built from values, holding its discount, enabled
 * flag, validity dates and redemption limits. The JSON constructor counts redemptions from the
 * length of the redemptions array and hands the discount object to fromJson. Equality and hashing
 * use only the id, so two vouchers with the same id compare equal even when other fields differ.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.util.Date

class Voucher : JSONMappable {
    val id                : Id
    val name              : String?       // TODO: Can this even be NULL?
    private val campaignId  : Id

    val discount          : VoucherDiscount
    val enabled           : Boolean
    val applicable        : Boolean?
    val startDate         : Date?
    val expirationDate    : Date?
    val maxRedemptions    : Int
    val numRedemptions    : Int
    private val searchId    : String?

    //region Lifecycle
    @Suppress("unused")
    constructor(json: JSONObject) :
        super(json) {
            this.id = Id(json.getAny("voucher_id"))
            this.name = json.optString("name")
            this.campaignId = Id(json.getAny("campaign_id"))
            // fromJson throws for a discount type other than amount, percentage or gift, so such a
            // voucher does not map.
            this.discount = fromJson(json.getJSONObject("discount"))
            this.enabled = json.getBoolean("enabled")
            this.applicable = json.optBoolean("applicable")
            this.startDate = json.optDate("start_date")
            this.expirationDate = json.optDate("expiration_date")
            this.maxRedemptions = json.getInt("max_redemptions")

            val array : JSONArray? = json.optJSONArray("redemptions")
            // A missing redemptions array counts as zero; three entries give numRedemptions 3.
            this.numRedemptions = array?.length() ?: 0
            this.searchId = json.optString("search_id")
    }

    /**
     * The defaults describe an enabled, single-use voucher with no redemptions yet.
     */
    constructor(id: Id,
                name: String? = null,
                campaignId: Id,
                discount: VoucherDiscount,
                enabled: Boolean = true,
                applicable: Boolean? = null,
                startDate: Date? = null,
                expirationDate: Date? = null,
                maxRedemptions: Int = 1,
                numRedemptions: Int = 0,
                searchId: String? = null) {
        this.id             = id
        this.name           = name
        this.campaignId     = campaignId
        this.discount       = discount
        this.enabled        = enabled
        this.applicable     = applicable
        this.startDate      = startDate
        this.expirationDate = expirationDate
        this.maxRedemptions = maxRedemptions
        this.numRedemptions = numRedemptions
        this.searchId       = searchId
    }

    override fun equals(other: Any?): Boolean {
        // A null or non-Voucher argument yields null here, and null never equals the non-null id,
        // so the result is false.
        val voucher = other as? Voucher
        return voucher?.id == this.id
    }

    override fun hashCode(): Int {
        return this.id.hashCode()
    }
}
