/*
 * Maps the cart item type strings found in payment JSON to enum entries, and back again through
 * description.
 */
package com.dalsatia.model.payment

import com.gardator.foundation.model.CustomStringConvertible

enum class PaymentIntentCartItemType(private val rawValue: String) :
    CustomStringConvertible {

    reservation("CUSTOMER_MATCH"),
    match("MATCH_REGISTRATION"),
    offer("OFFER"),
    debt("DEBT"),
    tournament("TOURNAMENT_REGISTRATION"),
    privateClassRegistration("ACADEMY_CLASS_REGISTRATION"),
    privateClass("ACADEMY_CLASS"),
    courseClass("COURSE_CLASS_REGISTRATION"),
    course("COURSE_REGISTRATION"),
    recurringCourse("COURSE_REGISTRATION_RECURRING"),
    league("LEAGUE_REGISTRATION"),
    walletRecharge("WALLET_RECHARGE");

    /**
     * Returns the string used in JSON, for example COURSE_REGISTRATION for course.
     */
    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): PaymentIntentCartItemType? {
            // The input is uppercased before matching, so "customer_match" resolves to
            // reservation; a string with no match returns null, which the cart item constructor
            // turns into AnemoneException.notMappable.
            val rawValue = rawValue.uppercase()
            return entries.firstOrNull { it.rawValue == rawValue }
        }
    }

}
