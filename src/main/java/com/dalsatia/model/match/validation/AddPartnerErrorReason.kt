/*
 * Turns partner validation reason strings from the server into enum cases.
 */
package com.dalsatia.model.match.validation

enum class AddPartnerErrorReason(var rawValue: String) {
    genderError("DOES_NOT_FULFILL_GENDER"),
    levelError("DOES_NOT_FULFILL_LEVEL"),
    unknown("UNKNOWN");

    companion object {
        /**
         * Upper-cases the input before matching, so "does_not_fulfill_gender" gives genderError,
         * and any unmatched string gives unknown rather than null.
         */
        fun fromRawValue(rawValue: String): AddPartnerErrorReason =
            entries.firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
    }
}
