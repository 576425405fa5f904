/*
 * Inputs the view can send, as a sealed ViewAction hierarchy: three are data objects with no
 * payload, and only onTypeChange carries a MatchCompetitionType.
 */
package com.gardator.modules.match.model.configure.bookingTypeConfigure

import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchBookingTypeConfigureViewAction: ViewAction {
    data object onAppear: MatchBookingTypeConfigureViewAction()
    data object onOpenChat: MatchBookingTypeConfigureViewAction()
    data class onTypeChange(val type: MatchCompetitionType): MatchBookingTypeConfigureViewAction()
    data object onConfirm: MatchBookingTypeConfigureViewAction()
}
