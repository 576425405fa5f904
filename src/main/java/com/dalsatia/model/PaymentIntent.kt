/*
 * Describes a payment intent: price, status, cart, the user, available and selected payment
 * methods, the next action to take and an optional commission. It can be built field by field or
 * parsed from JSON. When parsed, the status and cart must map or construction fails, while the
 * optional parts fall back to null on error.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PaymentIntent : JSONMappable {
    val id: Id
    val price: Price
    val status: PaymentIntentStatus
    val availablePaymentMethods: List<PaymentMethod>
    val selectedPaymentMethodId: Id?
    val nextPaymentAction: String?
    val nextPaymentActionData: JSONObject?
    val cart: PaymentIntentCart
    val failReason: String?
    val userId: Id
    val commission: Price?

    constructor(
        id: Id,
        price: Price,
        status: PaymentIntentStatus,
        availablePaymentMethods: List<PaymentMethod>,
        selectedPaymentMethodId: Id?,
        nextPaymentAction: String?,
        nextPaymentActionData: JSONObject?,
        cart: PaymentIntentCart,
        failReason: String?,
        userId: Id,
        commission: Price?
    ) : super() {
        this.id = id
        this.price = price
        this.status = status
        this.availablePaymentMethods = availablePaymentMethods
        this.selectedPaymentMethodId = selectedPaymentMethodId
        this.nextPaymentAction = nextPaymentAction
        this.nextPaymentActionData = nextPaymentActionData
        this.cart = cart
        this.failReason = failReason
        this.userId = userId
        this.commission = commission
    }

    /**
     * Unlike the field-by-field constructor, which calls super(), this one passes the JSON to the
     * JSONMappable constructor.
     */
    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("payment_intent_id"))
        price = Price(json.getAny("price"))
        // A status string that fromRawValue does not recognise aborts parsing with notMappable
        // instead of leaving a null status.
        status = PaymentIntentStatus.fromRawValue(json.getString("status")) ?: throw AnemoneException.notMappable
        // An entry that throws while being built as a PaymentMethod yields null instead of
        // aborting the whole intent.
        availablePaymentMethods = json.getJSONArray("available_payment_methods")
            .flatMap {  try { PaymentMethod(it) } catch (e: Exception) { null } }
        // The selected method id is null when the key is missing or its value cannot be turned
        // into an Id.
        selectedPaymentMethodId = if (json.has("selected_payment_method_id")) try {
            Id(json.getAny("selected_payment_method_id"))
        } catch (e: Exception) {
            null
        } else null
        nextPaymentAction = json.optString("next_payment_action")
        nextPaymentActionData = json.optJSONObject("next_payment_action_data")
        cart = PaymentIntentCart(json.getJSONObject("cart"))
        failReason = json.optString("fail_reason")
        userId = Id(json.getAny("user_id"))
        // Any failure reading or converting the commission leaves it null.
        commission = try { Price(json.getAny("commission")) } catch (e: Exception) { null }
    }
}
