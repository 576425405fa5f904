/*
 * Lists the outcomes an action can yield for updating view state: starting or resetting the
 * loader, showing fetched availabilities, recording the chosen day or slot, and a completed
 * payment.
 */
package com.gardator.modules.academy.view.components.bookPrivateClass

import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.presenter.bookPrivateClass.CoachAvailabilityResult
import com.gardator.mozart.architecture.mvi.ActionResult

import java.util.Date

sealed class CoachAvailabilityActionResult : ActionResult {

    data object startLoader : CoachAvailabilityActionResult()

    data object resetLoader : CoachAvailabilityActionResult()

    /**
     * Wraps the availability result for display without changing it.
     */
    data class showBookableAvailabilities(
        val availabilities: CoachAvailabilityResult
    ) : CoachAvailabilityActionResult()

    data class daySelected(val day: Date) : CoachAvailabilityActionResult()

    data class slotSelected(val slot: Date) :
        CoachAvailabilityActionResult()

    /**
     * Carries the booked class model once payment succeeds.
     */
    data class paymentCompleted(val academyClass: AcademyClassModel) : CoachAvailabilityActionResult()
}
