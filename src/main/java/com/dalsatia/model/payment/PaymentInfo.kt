/*
 * Carries refund and payment details, either built from the two refund values alone or parsed from
 * JSON, where every field may be missing.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import java.util.Date

class PaymentInfo :
    JSONMappable {

    constructor(
        refundCommissionAmount: Price?,
        fullRefundEndDate: Date?,
    ) {
        this.refundCommissionAmount = refundCommissionAmount
        this.fullRefundEndDate = fullRefundEndDate
        status = null
        paymentMethodType = null
        preauthorizedAmount = null
        commissionModel = null
    }

    /**
     * Also passes json to the JSONMappable constructor, which the value-based constructor does not
     * do.
     */
    constructor(
        json: JSONObject,
    ) : super(json = json) {
        refundCommissionAmount = try {
            fromAny(json.getAny("refund_commission_amount"))
        } catch (e: Exception) {
            null
        }
        fullRefundEndDate = json.optDate("full_refund_end_date")
        // Each enum field is null when its key is absent; for commission_model an unrecognised
        // value also gives null, because fromRawValue finds no match.
        status = json.optString("status")?.let { PaymentStatus.fromRawValue(rawValue = it) }
        paymentMethodType = json.optString("payment_method_type")?.let { PaymentMethodType.fromRawValue(rawValue = it) }
        // Only absence is tolerated here: a present preauthorized_amount that fromAny rejects
        // throws out of the constructor, whereas refund_commission_amount above falls back to
        // null.
        preauthorizedAmount = json.optAny("preauthorized_amount")?.let { fromAny(it) }
        commissionModel = json.optString("commission_model")?.let { PaymentIntentCommissionModel.fromRawValue(rawValue = it) }
    }

    val refundCommissionAmount: Price?
    val fullRefundEndDate: Date?
    val status: PaymentStatus?
    private val paymentMethodType: PaymentMethodType?
    val preauthorizedAmount: Price?
    val commissionModel: PaymentIntentCommissionModel?

}
