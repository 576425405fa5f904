/*
 * Models one cart item: its id, type, price and optional voucher, plus a raw data object. The
 * computed properties below read type-specific values from that data on every access, without
 * caching. Most return null unless the item has the matching type, and every one returns null
 * instead of throwing when its value is missing or malformed.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.mapNotNullCatching

class PaymentIntentCartItem(
    val id: Id,
    val type: PaymentIntentCartItemType,
    val price: Price,
    val voucherId: Id?,
    val data: JSONObject
) : JSONMappable() {
    constructor(json: JSONObject) : this(
        id = Id(json.getAny("cart_item_id")),
        type = PaymentIntentCartItemType.fromRawValue(json.getString("cart_item_type")) ?: throw AnemoneException.notMappable,
        price = Price(json.getAny("price")),
        voucherId = try { Id(json.getAny("cart_item_voucher_id")) } catch (e: Exception) { null },
        data = json.getJSONObject("cart_item_data")
    )

    val reservationId: Id?
        get() {
            // For example, an offer item returns null here even if its data contains
            // reservation_id.
            return if (type == PaymentIntentCartItemType.reservation) try {
                Id(data.getAny("reservation_id"))
            } catch (e: Exception) {
                null
            } else null
        }

    val matchId: MatchId?
        get() {
            // This one is not gated on type, so any item whose data holds a parsable match_id
            // returns it.
            return try {
                MatchId(data.getAny("match_id"))
            } catch (e: Exception) {
                null
            }
        }

    val offerId: Id?
        get() {
            return if (type == PaymentIntentCartItemType.offer) try {
                Id(data.getAny("offer_id"))
            } catch (e: Exception) {
                null
            } else null
        }

    val tournamentId: Id?
        get() {
            return if (type == PaymentIntentCartItemType.tournament) try {
                Id(data.getAny("tournament_id"))
            } catch (e: Exception) {
                null
            } else null
        }

    val leagueId: LeagueId?
        get() {
            return if (type == PaymentIntentCartItemType.league) try {
                LeagueId(data.getAny("league_id"))
            } catch (e: Exception) {
                null
            } else null
        }

    val lessonId: Id?
        get() {
            return if (type == PaymentIntentCartItemType.tournament) try {
                Id(data.getAny("tournament_id"))
            } catch (e: Exception) {
                null
            } else null
        }

    val registrations: List<PaymentIntentCartMatchRegistrationItem>?
        get() {
            // This is null when the array is absent. Entries that throw while being built yield
            // null rather than failing the whole list.
            return data.optJSONArray("match_registrations")?.flatMap {
                try { PaymentIntentCartMatchRegistrationItem(it) } catch (e: Exception) { null }
            }
        }

    val extraInfo: PaymentIntentExtraInfoItem?
        get() {
            return try {
                PaymentIntentExtraInfoItem(data.getJSONObject("product_extras_info"))
            } catch (e: Exception) {
                null
            }
        }

    val supportedPaymentPlans: List<MatchPaymentPlanType>?
        get() {
            // Each string is mapped through MatchPaymentPlanType.fromRawValue. The result is null
            // when the array is absent.
            return data.optStringArray("supported_payment_plans")?.compactMap {
                MatchPaymentPlanType.fromRawValue(it)
            }
        }
}
