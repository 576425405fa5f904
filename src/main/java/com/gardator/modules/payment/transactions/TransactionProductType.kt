/*
 * Maps the product codes that come with transactions to enum cases, and gives each case a
 * localized label and a list icon. fromRawValue turns a code into a case, returning null when
 * nothing matches. description and icon are exhaustive whens over every case, so adding a case
 * means adding a branch to both.
 */
package com.gardator.modules.payment.transactions

import com.gardator.foundation.model.CustomStringConvertible
import com.gardator.modules.payment.R
import com.synedor.compose.icons.GardatorIcon
import com.synedor.utils.getString

enum class TransactionProductType(
    internal val rawValue: String
) : CustomStringConvertible {
    reservation("USER_BOOKING_REGISTRATION"),
    match("OPEN_MATCH_REGISTRATION"),
    courseBill("COURSE_BILL"),
    debt("DEBT_SETTLEMENT"),
    tournament("TOURNAMENT_REGISTRATION"),
    courseClass("COURSE_CLASS_REGISTRATION"),
    course("ACADEMY_CLASS_REGISTRATION"),
    league("LEAGUE_REGISTRATION"),
    publicClass("PUBLIC_CLASS_REGISTRATION"),
    unknown("UNKNOWN"),
    pendingPayment("PENDING_PAYMENT");

    internal companion object {
        /**
         * The argument is uppercased before comparison and every stored raw value is already
         * uppercase, so "league_registration" resolves to league. An unmatched code yields null
         * rather than unknown.
         */
        fun fromRawValue(rawValue: String): TransactionProductType? {
            return TransactionProductType.values().firstOrNull {
                it.rawValue == rawValue.uppercase()
            }
        }
    }

    override val description: String
        get() {
            return when (this) {
                reservation -> getString(R.string.R1)
                match -> getString(R.string.S1)
                // The three class registration kinds share one label.
                courseClass,
                course,
                publicClass -> getString(R.string.H1)
                courseBill -> getString(R.string.I1)
                debt -> getString(R.string.J1)
                tournament -> getString(R.string.V1)
                league -> getString(R.string.M1)
                unknown -> getString(R.string.W1)
                // pendingPayment has no label and returns an empty string.
                pendingPayment -> ""
            }
        }

    val icon: GardatorIcon
        get() = when (this) {
            // pendingPayment reuses the same icon as bookings and matches.
            reservation, match, pendingPayment -> {
                GardatorIcon.sportsclubsPlayBackground48
            }

            courseBill, courseClass, course, publicClass -> {
                GardatorIcon.sportsclubsClassesBackground48
            }

            debt -> {
                GardatorIcon.interfacePendingPaymentBackground48
            }

            tournament, league -> {
                GardatorIcon.sportsclubsTournamentBackground48
            }

            // unknown is the only case using the 56-size icon; all others use a 48-size one.
            unknown -> {
                GardatorIcon.interfaceConceptBackground56
            }
        }
}
