/*
 * Describes how a course is charged: the full course price, the price of a single class, a
 * frequency kept as a raw string, and whether online payment is accepted. It can be read from
 * JSON, where both prices go through fromAny, or built directly.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class CoursePaymentConfiguration : JSONMappable {

    val price: Price

    val singleClassPrice: Price

    val paymentFrequency: String

    val onlinePaymentAllowed: Boolean

    constructor(json: JSONObject) : super(json) {
        price = json.getAny("course_price").let(::fromAny)
        singleClassPrice = json.getAny("single_class_price").let(::fromAny)
        // The frequency is kept as the server's raw string and is not mapped to an enum, so any
        // value passes through unchanged.
        paymentFrequency = json.getString("payment_frequency")
        onlinePaymentAllowed = json.getBoolean("online_payment_allowed")
    }

    constructor(
        price: Price,
        singleClassPrice: Price,
        frequency: String,
        onlinePaymentAllowed: Boolean,
    ) : super() {
        this.price = price
        this.singleClassPrice = singleClassPrice
        // The parameter frequency is stored as paymentFrequency.
        this.paymentFrequency = frequency
        this.onlinePaymentAllowed = onlinePaymentAllowed
    }

}
