/*
 * Maps the location strings of the entry point configuration to singleton objects.
 * PriorityAlertEntryPointConfiguration parses its locations list through fromRawValue and drops
 * the null results.
 */
package com.gardator.modules.notification.model

sealed class PriorityAlertEntryPointLocation(val rawValue: String) {
    object BookingSearch : PriorityAlertEntryPointLocation("Booking search")
    object BookingsFilter : PriorityAlertEntryPointLocation("Bookings filter")
    object MatchesSearch : PriorityAlertEntryPointLocation("Matches search")
    object MatchesFilter : PriorityAlertEntryPointLocation("Matches filter")
    object ClubView : PriorityAlertEntryPointLocation("Club view")
    object MyAlertsScreen : PriorityAlertEntryPointLocation("My Alerts screen")

    /** True for every location other than the My Alerts screen. */
    fun isNotMyAlertsScreen(): Boolean {
        /**
         * Each location is a single object, so this is an identity check.
         */
        return this != MyAlertsScreen
    }

    companion object {
        /**
         * Matching on rawValue is exact and case-sensitive, so "booking search" returns null, and
         * any unknown string returns null instead of throwing.
         */
        fun fromRawValue(rawValue: String): PriorityAlertEntryPointLocation? {
            return when (rawValue) {
                BookingSearch.rawValue -> BookingSearch
                BookingsFilter.rawValue -> BookingsFilter
                MatchesSearch.rawValue -> MatchesSearch
                MatchesFilter.rawValue -> MatchesFilter
                ClubView.rawValue -> ClubView
                MyAlertsScreen.rawValue -> MyAlertsScreen
                else -> null
            }
        }
    }
}
