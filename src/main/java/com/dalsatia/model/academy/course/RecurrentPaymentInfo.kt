/*
 * Stores the payment method used for repeated course charges: its id and its type, kept as a raw
 * string. Both fields are private, and an instance is built either directly or from
 * payment_method_id and payment_method_type in JSON.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class RecurrentPaymentInfo : JSONMappable {

    private val paymentMethodId: Id

    /**
     * Unlike in CoursePayment, the type here stays a plain string rather than a PaymentMethodType.
     */
    private val paymentMethodType: String

    constructor(paymentMethodId: Id, paymentMethodType: String) : super() {
        this.paymentMethodId = paymentMethodId
        this.paymentMethodType = paymentMethodType
    }

    constructor(json: JSONObject) : super(json) {
        paymentMethodId = json.getAny("payment_method_id").let(::Id)
        paymentMethodType = json.getString("payment_method_type")
    }

}
