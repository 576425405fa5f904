/*
 * Immutable screen snapshot implementing ViewState: every property is a val, so a changed state is
 * a new instance, for example made with copy().
 */
package com.gardator.modules.match.model.configure.bookingTypeConfigure

import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.mozart.architecture.mvi.ViewState

data class MatchBookingTypeConfigureViewState(
    val isOwner: Boolean,
    val isEditable: Boolean,
    val isLoading: Boolean,
    val ownerName: String,
    val competitionTypeSelected: MatchCompetitionType,
    val bookingEditableStatus: MatchBookingTypeConfigureBookingStatus
): ViewState
