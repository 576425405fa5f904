/*
 * Lists the kinds of pending action a course can carry, each tied to the upper-case string the
 * server sends.
 */
package com.dalsatia.model.academy.course

import com.gardator.foundation.extension.orDefault

enum class CoursePendingActionStatus(val rawValue: String) {

    missingPaymentInfo("MISSING_PAYMENT_INFO"),
    missingPaymentDue("MISSING_PAYMENT_DUE"),
    pendingPaymentUpfront("PENDING_PAYMENT_UPFRONT"),
    unknown("UNKNOWN");

    companion object {
        /**
         * For example, "pending_payment_upfront" is uppercased and matches pendingPaymentUpfront,
         * while a string with no match falls back to unknown.
         */
        fun fromRawValue(rawValue: String) = entries.find { it.rawValue == rawValue.uppercase() }.orDefault(unknown)
    }

}
