/*
 * Results produced for the date selector's actions: a picked day, a picked date and time, or a
 * change in the selector step's load state, with its own loading, error and loaded variants.
 */
package com.gardator.modules.match.view.reschedule

import com.gardator.modules.match.model.reschedule.RescheduleLeagueDateSelectorState
import com.gardator.mozart.architecture.mvi.ActionResult

import java.util.Date

sealed class RescheduleLeagueDateSelectorResult: ActionResult {

  data class dateSelected(val day: Date): RescheduleLeagueDateSelectorResult()

  data class dateSelectorStepResult(val selectorState: SelectorState): RescheduleLeagueDateSelectorResult() {

    sealed class SelectorState {
      object loading: SelectorState()
      object error: SelectorState()
      data class loaded(val availabilities: RescheduleLeagueDateSelectorState): SelectorState()
    }
  }

  data class slotSelected(val date: Date, val time: String): RescheduleLeagueDateSelectorResult()
}
