/*
 * Drives a screen where the user picks a match date and duration within an allowed range. View
 * actions arrive in performAction, which validates dates, updates the presenter's private copies
 * of duration and range, and emits results. reduce then copies each result into the view state.
 * The private fields mirror the view state, so confirmation builds the selection without reading
 * that state. Confirming posts a match event, hands the selection to onComplete and closes the
 * hosting activity.
 */
package com.gardator.modules.match.presenter.community.date

import com.gardator.modules.match.R
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.model.CommunityMatchDateTimeSelection
import com.gardator.modules.match.model.CommunityMatchDuration
import com.gardator.modules.match.view.community.date.CommunityDateViewAction
import com.gardator.modules.match.view.community.date.CommunityDateViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.compose.components.chip.DateTimeRange
import com.synedor.utils.getString
import java.util.Date

class CommunityDatePresenter(
    private val appEventManager: IAppEventManager,
    entryDate: Date,
    durationsAvailable: List<CommunityMatchDuration>,
    durationSelected: CommunityMatchDuration,
    dateRange: DateTimeRange,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val onComplete: (CommunityMatchDateTimeSelection) -> Unit,

) : MVIPresenter<CommunityDateViewState, CommunityDateViewAction, CommunityDateActionResult>(
    CommunityDateViewState(
        dateSelected = entryDate,
        durationTimeSelected = durationSelected,
        durationsAvailable = durationsAvailable,
        dateRange = dateRange,
    )
) {

    private var entryDate: Date = entryDate
    private var duration: CommunityMatchDuration = durationSelected
    /**
     * Replaced by updateRange actions, so later date validations use the newest range.
     */
    private var dateRange: DateTimeRange = dateRange
    /**
     * Changes only through dateSelected actions, after validation, and confirm reads it instead of
     * the view state.
     */
    var selectedDate: Date = entryDate
        private set

    private fun finish() {
        // Does nothing when the navigation manager returns no activity.
        navigationManager.getActivity()?.finish()
    }

    // Dates outside the current range fall back to the entry date.
    private fun validateDateInRange(date: Date): Date {
        // Custom bounds are inclusive. With a range from 10:00 to 12:00, 12:00 passes, but 12:01
        // shows a warning and is replaced by entryDate. nowToFuture compares against entryDate.
        val isWithinRange = when (val range = dateRange) {
            is DateTimeRange.custom -> date >= range.from && date <= range.to
            DateTimeRange.nowToFuture -> date >= entryDate
            DateTimeRange.pastToNow, DateTimeRange.open -> true
        }
        return if (isWithinRange) {
            date
        } else {
            showMessage(getString(R.string.community_date_out_of_range))
            entryDate
        }
    }

    private fun showMessage(message: String) {
        messageBarManager.showWarning(
            getString(R.string.community_date_error_title),
            message = message
        )
    }

    override fun performAction(action: CommunityDateViewAction, results: (CommunityDateActionResult) -> Unit) {
        when (action) {
            is CommunityDateViewAction.dateSelected -> {
                // An out-of-range date is replaced here, so both the stored date and the view
                // state receive the fallback.
                val dateInRange = validateDateInRange(action.dateSelected)
                selectedDate = dateInRange
                results.invoke(CommunityDateActionResult.dateUpdated(dateInRange))
            }
            CommunityDateViewAction.done -> {
                results.invoke(CommunityDateActionResult.confirm)
            }
            is CommunityDateViewAction.durationSelected -> {
                duration = action.duration
                results.invoke(CommunityDateActionResult.durationSelected(action.duration))
            }
            is CommunityDateViewAction.updateRange -> {
                dateRange = action.range
                results.invoke(CommunityDateActionResult.updateRange(action.range))
            }
            // Dismiss and showError emit no result, so the view state is left as it is.
            CommunityDateViewAction.dismiss -> finish()
            is CommunityDateViewAction.showError -> showMessage(getString(res = action.message))
        }
    }

    override fun reduce(currentViewState: CommunityDateViewState, result: CommunityDateActionResult): CommunityDateViewState {
         when (result) {
             is CommunityDateActionResult.confirm -> {
                 // Built from the presenter fields, so a duration chosen earlier is kept even
                 // though the confirm result carries no data.
                 val communityMatchDate = CommunityMatchDateTimeSelection(
                     date = selectedDate,
                     duration = duration
                 )
                 appEventManager.post(
                     MatchEvent.communityDateAdded(
                         date = selectedDate,
                         duration = duration.rawValue
                     )
                 )
                 // The caller receives the selection before the activity is finished.
                 onComplete.invoke(communityMatchDate)
                 finish()
                 // The state is returned unchanged because the screen is closing.
                 return currentViewState
             }
             is CommunityDateActionResult.dateUpdated -> {
                 return currentViewState.copy(
                     dateSelected = result.dateSelected
                 )
             }
             is CommunityDateActionResult.durationSelected -> {
                 return currentViewState.copy(
                     durationTimeSelected = result.durationSelected
                 )
             }
             is CommunityDateActionResult.updateRange -> {
                 return currentViewState.copy(
                     dateRange = result.dateTimeRange
                 )
             }
         }
    }
}
