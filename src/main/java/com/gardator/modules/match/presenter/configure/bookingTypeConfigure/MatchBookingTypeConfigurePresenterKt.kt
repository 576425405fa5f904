/*
 * Maps a match's game status one to one onto the booking status shown on the configure screen,
 * exposed as an extension property that recomputes on each read.
 */
package com.gardator.modules.match.presenter.configure.bookingTypeConfigure

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureBookingStatus

internal val Match.bookingStatus: MatchBookingTypeConfigureBookingStatus
    get() = bookingEditableStatus(match = this)

private fun bookingEditableStatus(
    match: Match,
): MatchBookingTypeConfigureBookingStatus {
    // Used as an expression without else, so adding a MatchGameStatus value breaks compilation
    // here until it is mapped.
    return when (match.gameStatus) {
        MatchGameStatus.Canceled -> MatchBookingTypeConfigureBookingStatus.Cancelled
        MatchGameStatus.InProgress -> MatchBookingTypeConfigureBookingStatus.Started
        MatchGameStatus.Played -> MatchBookingTypeConfigureBookingStatus.Played
        MatchGameStatus.Pending -> MatchBookingTypeConfigureBookingStatus.Pending
    }
}
