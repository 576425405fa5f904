/*
 * Registration outcome; failReason may be set even when registration is allowed.
 */
package com.gardator.modules.match.validator

data class MatchRegistrationValidationResult(
    val registrationAllowed: Boolean,
    val failReason: MatchRegistrationValidationFailReason? = null
)
