/*
 * Options passed as showInfo when opening the send-request screen. The middleware passes none, and
 * notAvailableInformation carries a pending request.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.model.league.ReschedulePendingRequest

sealed class ShowInformationOption {
    data class notAvailableInformation(val request: ReschedulePendingRequest) : ShowInformationOption()
    object firstTimeInformation : ShowInformationOption()
    object none : ShowInformationOption()
}
