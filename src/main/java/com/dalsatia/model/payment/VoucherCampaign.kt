/*
 * Models a voucher campaign with its active flag, optional expiration, discount and the personal
 * codes issued to users, built from JSON or from values. Each PersonalCode pairs a user id with a
 * code string and is mapped from one entry of the personal_codes array.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.util.Date

class VoucherCampaign : JSONMappable {
    private val campaignId: Id
    val personalCodes: List<PersonalCode>
    val active: Boolean
    private val expirationDate: Date?
    val discount: VoucherDiscount

    class PersonalCode : JSONMappable {
        private val userId: Id
        val code: String

        //region Lifecycle
        /**
         * Throws on invalid input, won't change internal state.
         *
         * @param json The model
         */
        constructor(json: JSONObject) : super(json) {
            this.userId = Id(json.getAny("user_id"))
            this.code = json.getString("code")
        }
        
        constructor(userId: Id, code: String) {
            this.userId = userId
            this.code = code
        }
    }


    //region Lifecycle
    /**
     * Throws on invalid input, won't change internal state.
     *
     * @param json The model
     */
    constructor(json: JSONObject) : super(json) {
            this.campaignId = Id(json.getAny("campaign_id"))

            // Any exception here, whether from a missing array or from one malformed code, leaves
            // the whole list empty rather than failing the campaign.
            this.personalCodes = try {
                json.getJSONArray("personal_codes").mapNotNull { PersonalCode(it) }
            } catch (ex: Exception) {
                emptyList()
            }

            this.active = json.getBoolean("active")
            this.expirationDate = json.optDate("expiration_date")

            // fromJson rejects unknown discount types, so this line can fail the whole campaign
            // mapping.
            this.discount = fromJson(json.getJSONObject("discount"))
        }

    constructor(id: Id, personalCodes: List<PersonalCode>, active: Boolean, expirationDate: Date?, discount: VoucherDiscount) {
            this.campaignId = id
            this.personalCodes = personalCodes
            this.active = active
            this.expirationDate = expirationDate
            this.discount = discount
        }
    //endregion
    companion object {
        val inviteFriendsType = "INVITE_FRIENDS"
        private val welcomeType = "WELCOME"
    }
}
