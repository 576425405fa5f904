/*
 * Holds the payment attached to an academy class, built from JSON by reading the payment id,
 * method id and method type.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentMethodType

data class AcademyClassPayment(
    private val id: Id,
    private val methodId: Id,
    private val methodType: PaymentMethodType?,
) : JSONMappable() {

    constructor(json: JSONObject) : this(
        id = Id(json.getIdString("payment_id")),
        methodId = Id(json.getIdString("payment_method_id")),
        methodType = PaymentMethodType.fromRawValue(json.getString("payment_method_type")),
    )
}
