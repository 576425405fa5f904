/*
 * Why registration may be refused; confidence has only one reason.
 */
package com.gardator.modules.match.validator

enum class MatchRegistrationValidationFailReason {
    genderRequired,
    genderError,
    levelRequired,
    levelError,
    confidenceError
}
