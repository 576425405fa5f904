/*
 * Defines the user intents the coach availability view can dispatch: appearing, picking a day,
 * picking a class slot and starting checkout.
 */
package com.gardator.modules.academy.view.components.bookPrivateClass

import com.gardator.mozart.architecture.mvi.ViewAction

import java.util.Date

sealed class CoachAvailabilityAction : ViewAction {

    data object onAppear : CoachAvailabilityAction()

    data class selectDay(val day: Date) : CoachAvailabilityAction()

    data class selectClassSlot(val slot: Date) : CoachAvailabilityAction()

    data object checkout : CoachAvailabilityAction()
}
