/*
 * Keeps the community match date from ending after the current half hour once a duration is
 * chosen. If needed it moves the selected start back, shows an error, and caps the selectable
 * range. All corrections are dispatched back into the presenter as ordinary view actions.
 */
package com.gardator.modules.match.middleware.community

import com.gardator.foundation.extension.addMinutes
import com.gardator.modules.match.R
import com.gardator.modules.match.extension.floorToHalfHour
import com.gardator.modules.match.presenter.community.date.CommunityDateActionResult
import com.gardator.modules.match.presenter.community.date.CommunityDatePresenter
import com.gardator.modules.match.presenter.community.date.minusMinutes
import com.gardator.modules.match.view.community.date.CommunityDateViewAction
import com.gardator.modules.match.view.community.date.CommunityDateViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.compose.components.chip.DateTimeRange
import java.util.Date

class CommunityDateFixPastDateMiddleware : MVIMiddleware<CommunityDateViewState, CommunityDateViewAction, CommunityDateActionResult>() {

    override fun onAction(action: CommunityDateViewAction, presenter: MVIPresenter<CommunityDateViewState, CommunityDateViewAction, CommunityDateActionResult>) {
        if (presenter !is CommunityDatePresenter) {
            return
        }

        when (action) {
            is CommunityDateViewAction.durationSelected -> {
                // If the match would end after the current half hour, move its start back so it ends then,
                // and limit the selectable range to that start.
                val endDate = presenter.selectedDate.addMinutes(action.duration.rawValue)
                // Example with a 90-minute duration: selected start 18:00, clock 18:40. Now
                // becomes 18:30 and the end is 19:30. The end is later than now, so the start
                // moves to 17:00, the error is shown, and the range ends at 17:00.
                val now = Date().floorToHalfHour()
                // The latest allowed start: the current half hour minus the duration.
                val start = now.minusMinutes(action.duration.rawValue)
                if (endDate.after(now)) {
                    presenter.dispatch(CommunityDateViewAction.dateSelected(start))
                    // The error follows the date change, so it is shown after the corrected date
                    // is dispatched.
                    presenter.dispatch(CommunityDateViewAction.showError(R.string.J))
                }
                // The range is updated on every duration pick, even when the date was not moved.
                // Its lower bound is the epoch and its upper bound is the latest allowed start.
                presenter.dispatch(CommunityDateViewAction.updateRange(DateTimeRange.custom(Date(0), start)))
            }
            else -> Unit
        }
    }
}
