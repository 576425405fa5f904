/*
 * Actions the send-request screen dispatches: add or remove a proposed date, pick a slot time, and
 * send.
 */
package com.gardator.modules.match.model.reschedule

import com.gardator.mozart.architecture.mvi.ViewAction
import java.util.Date

sealed class RescheduleLeagueSendRequestAction : ViewAction {
    data object addProposal : RescheduleLeagueSendRequestAction()
    data class removeProposal(private val date: Date) : RescheduleLeagueSendRequestAction()
    data class selectSlotTime(val date: Date) : RescheduleLeagueSendRequestAction()
    data object send : RescheduleLeagueSendRequestAction()
}
