/*
 * Lists the payment statuses with their uppercase wire strings.
 */
package com.dalsatia.model.payment

enum class PaymentStatus(val rawValue: String) {

    // Cases
    completed("COMPLETED"),
    uncaptured("UNCAPTURED"),
    captured("CAPTURED");

    // Initializers
    companion object {
        fun fromRawValue(rawValue: String): PaymentStatus? {
            // Uppercasing lets "captured" match captured, and any other unmatched string returns
            // null.
            val searchString = rawValue.uppercase()
            return PaymentStatus.values().find { it.rawValue == searchString }
        }
    }
}
