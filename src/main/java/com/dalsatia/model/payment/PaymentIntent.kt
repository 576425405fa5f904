/*
 * Models a payment intent parsed from JSON: its price, status, available payment methods, the cart
 * being paid, commissions and data for the next payment action. The JSON constructor reads
 * required keys with no fallback, so any failure there stops the whole mapping, while optional
 * keys fall back to null or to a default. Cart parsing is handed to PaymentIntentCart, which in
 * turn builds its PaymentIntentCartItem.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Duration
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class PaymentIntent :
    JSONMappable {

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
        commission: Price?,
        refundCommission: Price?,
        fullRefundDuration: Duration?,
        stripePublicKey: String?,
        commissionModel: PaymentIntentCommissionModel,
    ) {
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
        this.refundCommission = refundCommission
        this.fullRefundDuration = fullRefundDuration
        this.stripePublicKey = stripePublicKey
        this.commissionModel = commissionModel
    }

    constructor(
        json: JSONObject,
    ) : super(json = json) {
        this.id = Id(json.getAny("payment_intent_id"))
        this.price = fromAny(json.getAny("price"))
        // A status string that PaymentIntentStatus does not recognise raises
        // AnemoneException.notMappable instead of leaving the intent without a status.
        this.status = PaymentIntentStatus.fromRawValue(rawValue = json.getString("status")) ?: throw AnemoneException.notMappable
        // The array itself is required, but payment methods that fail to parse are skipped, so the
        // list can end up empty.
        this.availablePaymentMethods = json.getJSONArray("available_payment_methods").mapNotNull { try {
            PaymentMethod(json = it)
        } catch (e: Exception) { null } }
        // The has check together with the try means that an absent and an unparseable
        // selected_payment_method_id both give null.
        this.selectedPaymentMethodId = if (json.has("selected_payment_method_id")) try {
            Id(json.getAny("selected_payment_method_id"))
        } catch (e: Exception) { null } else null
        this.nextPaymentAction = json.optString("next_payment_action")
        this.nextPaymentActionData = json.optJSONObject("next_payment_action_data")
        this.cart = PaymentIntentCart(json = json.getJSONObject("cart"))
        this.failReason = json.optString("fail_reason")
        this.userId = Id(json.getAny("user_id"))
        // Both commissions fall back to null on any failure to read or convert them.
        this.commission = try { fromAny(json.getAny("commission")) } catch (e: Exception) { null }
        this.refundCommission = try { fromAny(json.getAny("refund_commission")) } catch (e: Exception) { null }
        this.fullRefundDuration = json.optJSONObject("full_refund_duration")?.let { Duration(json = it) }
        this.stripePublicKey = json.optString("stripe_public_key")
        // Absent or unrecognised values fall back to distribution; for example "commission" is
        // uppercased to COMMISSION and matches, while an unknown value such as "FLAT" yields null
        // and then distribution.
        this.commissionModel = json.optString("commission_model")?.let { PaymentIntentCommissionModel.fromRawValue(rawValue = it) } ?: PaymentIntentCommissionModel.distribution
    }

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
    val refundCommission: Price?
    private val fullRefundDuration: Duration?
    val stripePublicKey: String?
    val commissionModel: PaymentIntentCommissionModel

}
