/*
 * Three statuses for the date selector step: loading, error, or loaded with the availability state
 * to show.
 */
package com.gardator.modules.match.view.reschedule

import com.gardator.modules.match.model.reschedule.RescheduleLeagueDateSelectorState

sealed class DateSelectorStepStatus {

    object loading : DateSelectorStepStatus()
    object error: DateSelectorStepStatus()

    data class loaded(
        val availability: RescheduleLeagueDateSelectorState
    ): DateSelectorStepStatus()
}
