/*
 * Sealed ActionResult variants for configuring a match's booking type: three carry the affected
 * Match, onTypeChanged also a MatchCompetitionType, setLoading a flag, and onSubmitAndDismiss no
 * data.
 */
package com.gardator.modules.match.model.configure.bookingTypeConfigure

import com.dalsatia.model.match.Match
import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchBookingTypeConfigureActionResult:  ActionResult {
    data class appear(val match: Match): MatchBookingTypeConfigureActionResult()
    data class openChat(val match: Match): MatchBookingTypeConfigureActionResult()
    data class onTypeChanged(val match: Match, val type: MatchCompetitionType): MatchBookingTypeConfigureActionResult()
    data class setLoading(val loading: Boolean): MatchBookingTypeConfigureActionResult()
    /**
     * A data object has a single instance, so equality and toString need no fields.
     */
    data object onSubmitAndDismiss: MatchBookingTypeConfigureActionResult()
}
