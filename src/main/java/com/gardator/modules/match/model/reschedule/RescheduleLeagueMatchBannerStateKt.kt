/*
 * Narrows a request status to RequestAction, giving null for disabled.
 */
package com.gardator.modules.match.model.reschedule

val RescheduleLeagueMatchBannerState.RequestStatus.getRequestActionIfPossible: RescheduleLeagueMatchBannerState.RequestAction?
    get() = if (this is RescheduleLeagueMatchBannerState.RequestAction) this else null
