package com.gardator.modules.match.model.reschedule

import com.gardator.mozart.architecture.mvi.ViewState
import java.util.Date

/**
 * @param dateItems. Ordered list of dates that appear in the horizontal list
 * @param availabilitySlots. Ordered list of time slots grouped by date
 * @param scrollToElement. A time slot (if any available) to scroll to in the horizontal list
 * @param showAvailabilityAlert. Flag to show a warning to the readers that the availability may change
 * @param enableStartButton. Whether the request slot button should be enabled
 */
data class RescheduleLeagueDateSelectorState(
    val dateItems: List<RescheduleLeagueDayItem>,
    val availabilitySlots: Map<Date, List<RescheduleLeagueTimeItem>>,
    val scrollToElement: RescheduleLeagueTimeItem?,
    val showAvailabilityAlert: Boolean,
    val enableStartButton: Boolean,
) : ViewState {
    companion object {

        /**
         * Starting state: nothing is listed or selected, the availability alert shows, and the
         * start button stays disabled until a slot is selected.
         */
        val defaultState = RescheduleLeagueDateSelectorState(
            dateItems = listOf(),
            availabilitySlots = mapOf(),
            scrollToElement = null,
            showAvailabilityAlert = true,
            enableStartButton = false
        )
    }
}
