/*
 * Defines the user intents that the reschedule date-selector screen can send to its MVI action
 * handler. Intents without parameters are singletons. selectDate carries the chosen day, and
 * selectSlot carries a date together with its time string.
 */
package com.gardator.modules.match.view.reschedule

import com.gardator.mozart.architecture.mvi.ViewAction
import java.util.Date

sealed class RescheduleLeagueDateSelectorViewAction : ViewAction {
    object onAppear : RescheduleLeagueDateSelectorViewAction()
    object goToDateSelector : RescheduleLeagueDateSelectorViewAction()
    object dismissInfoDialog : RescheduleLeagueDateSelectorViewAction()
    object tryAgain : RescheduleLeagueDateSelectorViewAction()
    data class selectDate(val day: Date) : RescheduleLeagueDateSelectorViewAction()
    data class selectSlot(val date: Date, val time: String) : RescheduleLeagueDateSelectorViewAction()
    object sendProposal : RescheduleLeagueDateSelectorViewAction()
}
