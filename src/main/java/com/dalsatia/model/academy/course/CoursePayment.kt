/*
 * Holds one recorded payment for a course, built either from explicit values or from a JSON object
 * through the JSONMappable base. Every field is read-only and is set once by whichever constructor
 * runs.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import com.dalsatia.model.payment.PaymentMethodType
import java.util.Date

class CoursePayment : JSONMappable {

    val paymentId: Id

    val price: Price

    val paymentReference: String?

    val paymentMethodType: PaymentMethodType?

    val payerId: Id?

    val paymentDate: Date

    constructor(
        id: Id,
        price: Price,
        paymentReference: String?,
        paymentMethodType: PaymentMethodType?,
        payerId: Id?,
        paymentDate: Date
    ) : super() {
        // The constructor parameter id is stored as paymentId, matching the payment_id key used by
        // the JSON constructor.
        this.paymentId = id
        this.price = price
        this.paymentReference = paymentReference
        this.paymentMethodType = paymentMethodType
        this.payerId = payerId
        this.paymentDate = paymentDate
    }

    constructor(json: JSONObject) : super(json) {
        paymentId = json.getAny("payment_id").let(::Id)
        price = json.getAny("payment_price").let(::fromAny)
        // The reference is read with optString into a nullable field, so a payment can exist
        // without one.
        paymentReference = json.optString("payment_reference")
        paymentMethodType = json.getString("payment_method_type").let(PaymentMethodType.Companion::fromRawValue)
        // Any failure while reading payer_id is caught, so a missing or malformed payer leaves
        // payerId null instead of aborting the whole parse.
        payerId = try { json.getAny("payer_id").let(::Id) } catch (e: Throwable) { null }
        paymentDate = json.getDate("payment_date")
    }

}
