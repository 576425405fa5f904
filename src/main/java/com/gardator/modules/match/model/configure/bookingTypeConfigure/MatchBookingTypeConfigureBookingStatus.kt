/*
 * Four booking states as data objects in a sealed class, so a when over them can cover every case
 * without an else.
 */
package com.gardator.modules.match.model.configure.bookingTypeConfigure

sealed class MatchBookingTypeConfigureBookingStatus {
    data object Pending: MatchBookingTypeConfigureBookingStatus()
    data object Cancelled: MatchBookingTypeConfigureBookingStatus()
    data object Started: MatchBookingTypeConfigureBookingStatus()
    data object Played: MatchBookingTypeConfigureBookingStatus()
}
