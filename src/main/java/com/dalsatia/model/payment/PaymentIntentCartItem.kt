/*
 * Represents the single item in a payment intent's cart: its id, type, price, voucher and
 * pre-authorisation settings, plus the raw cart_item_data object. Type-specific details are not
 * parsed up front; each getter reads them from data on every call and returns null when the key is
 * missing or fails to parse. Several getters also return null unless type matches the kind of item
 * they belong to.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.tournament.TournamentId

class PaymentIntentCartItem :
    JSONMappable {

    constructor(
        id: Id,
        type: PaymentIntentCartItemType,
        price: Price,
        voucherId: Id?,
        preAuthorizedAmount: Price?,
        preAuthorizedOnly: Boolean,
        data: JSONObject,
    ) {
        this.id = id
        this.type = type
        this.price = price
        this.voucherId = voucherId
        this.preAuthorizedAmount = preAuthorizedAmount
        this.preAuthorizedOnly = preAuthorizedOnly
        this.data = data
    }

    constructor(
        json: JSONObject,
    ) {
        id = Id(json.getAny("cart_item_id"))
        type = PaymentIntentCartItemType.fromRawValue(rawValue = json.getString("cart_item_type")) ?: throw AnemoneException.notMappable
        price = fromAny(json.getAny("price"))
        // Any exception from reading or converting cart_item_voucher_id becomes null.
        voucherId = try { Id(json.getAny("cart_item_voucher_id")) } catch (e: Exception) { null }
        preAuthorizedAmount = json.optAny("preauthorize_amount")?.let { fromAny(it) }
        preAuthorizedOnly = json.optBoolean("preauthorize_only") ?: false
        // The raw object is kept so the getters below can read type-specific keys later; no
        // failure here is caught, so it is required.
        data = json.getJSONObject("cart_item_data")
    }

    /**
     * Parsed again on each call and not gated on type; null if product_extras_info is missing or
     * does not parse.
     */
    fun getProductExtrasInfo(): PaymentIntentExtraInfoItem? {
        return try {
            PaymentIntentExtraInfoItem(data.getJSONObject("product_extras_info"))
        } catch (e: Exception) { null }
    }

    fun getLeagueId(): LeagueId? {
        // Returns null for any type other than league, even when data holds a league_id.
        return if (type != PaymentIntentCartItemType.league) null else try {
            LeagueId(data.getAny("league_id"))
        } catch (e: Exception) { null }
    }

    /**
     * Reads the same tournament_id key as getTournamentRef but wraps it in a plain Id instead of a
     * TournamentId.
     */
    fun getTournamentId(): Id? {
        return if (type != PaymentIntentCartItemType.tournament) null else try {
            Id(data.getAny("tournament_id"))
        } catch (e: Exception) { null }
    }

    fun getMatchId(): MatchId? {
        return try { MatchId(data.getAny("match_id")) } catch (e: Exception) { null }
    }

    fun getPartnersInfo(): PartnersDataInfoCartItem? {
        return try { PartnersDataInfoCartItem(data.getJSONObject("partners_info")) } catch (e: Exception) { null }
    }

    /**
     * Null when payment_plans is absent; when it is present, plans that fail to parse are dropped,
     * so an array holding only bad plans gives an empty list rather than null.
     */
    fun getPaymentPlans(): List<PaymentPlan>? {
        return data.optJSONArray("payment_plans")?.mapNotNull { try {
            PaymentPlan(json = it)
        } catch (e: Exception) { null } }
    }

    fun getPrivateClassId(): Id? {
        // Gated on privateClass only, so a privateClassRegistration item returns null here.
        return if (type != PaymentIntentCartItemType.privateClass) null else try {
            Id(data.getAny("academy_class_id"))
        } catch (e: Exception) { null }
    }

    fun getMatchRegistrations(): List<PaymentIntentCartMatchRegistrationItem>? {
        return data.optJSONArray("match_registrations")?.mapNotNull { try {
            PaymentIntentCartMatchRegistrationItem(json = it)
        } catch (e: Exception) { null } }
    }

    fun getReservationId(): Id? {
        return if (type != PaymentIntentCartItemType.reservation) null else try {
            Id(data.getAny("reservation_id"))
        } catch (e: Exception) { null }
    }

    fun getTournamentRef(): TournamentId? {
        return if (type != PaymentIntentCartItemType.tournament) null else try {
            TournamentId(data.getAny("tournament_id"))
        } catch (e: Exception) { null }
    }

    fun getActivityId(): Id? {
        return try { Id(data.getAny("activity_id")) } catch (e: Exception) { null }
    }

    fun getCourseId(): Id? {
        // Only course items qualify; courseClass and recurringCourse items return null.
        return if (type != PaymentIntentCartItemType.course) null else try {
            Id(data.getAny("course_id"))
        } catch (e: Exception) { null }
    }

    val id: Id
    val type: PaymentIntentCartItemType
    val price: Price
    val voucherId: Id?
    val preAuthorizedAmount: Price?
    val preAuthorizedOnly: Boolean
    val data: JSONObject

}
