/*
 * Enumerates the reasons a match cannot be published, each tied to the server string it is parsed
 * from.
 */
package com.dalsatia.model.match.validation

enum class MatchPublishRequirement(
    val rawValue: String
) {
    notBooking("NOT_BOOKING"),
    unsupportedPaymentType("UNSUPPORTED_PAYMENT_TYPE"),
    unsupportedPaymentMethod("UNSUPPORTED_PAYMENT_METHOD"),
    notAllPlayersPaid("NOT_ALL_PLAYERS_PAID"),
    notAllPlayersGardator("NOT_ALL_PLAYERS_GARDATOR"),
    notAllPlayersLeveled("NOT_ALL_PLAYERS_LEVELED"),
    notAllPlayersEnoughConfidence("NOT_ALL_PLAYERS_FULFILL_LEVEL_CONFIDENCE"),
    notAvailablePlaces("NOT_AVAILABLE_PLACES"),
    unsupportedTenant("UNSUPPORTED_TENANT"),
    unsupportedSport("UNSUPPORTED_SPORT"),
    notAllPlayersInLevelRange("NOT_ALL_PLAYERS_IN_LEVEL_RANGE"),
    /**
     * The case name differs from its string: REGISTRATION_CLOSING_TIME_EXPIRED maps to
     * willBeCanceled.
     */
    willBeCanceled("REGISTRATION_CLOSING_TIME_EXPIRED"),
    cancellationPolicyOver("CANCELLATION_TIME_EXPIRED"),
    managedMatchesDisabled("MANAGED_MATCHES_DISABLED");

    companion object {
        /**
         * Input is upper-cased before matching, and unknown strings give null, so the caller picks
         * the fallback; MatchMissingPublishRequirement, for instance, uses notBooking.
         */
        fun fromRawValue(rawValue: String): MatchPublishRequirement? {
            return entries.firstOrNull { it.rawValue == rawValue.uppercase() }
        }
    }
}
