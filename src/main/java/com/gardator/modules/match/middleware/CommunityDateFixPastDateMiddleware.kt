/*
 * Keeps a community match from ending in the future. When a duration is picked, it checks that
 * start plus duration does not pass the current time floored to the half hour. If it does, it
 * moves the start back and shows an error. It then limits the selectable range to end at the
 * latest valid start. Other action types and presenters of any other class are ignored.
 */
package com.gardator.modules.match.middleware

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
        (presenter as? CommunityDatePresenter)?.let { presenter ->
            when (action) {
                is CommunityDateViewAction.durationSelected -> {
                    // End time of the match as currently chosen.
                    val selectedDate = presenter.selectedDate.addMinutes(action.duration.rawValue)
                    val nextDateRounded = Date().floorToHalfHour()
                    // Latest allowed start: with now at 14:47 and a 60-minute duration, the
                    // ceiling is 14:30 and this is 13:30.
                    val selectedDuration = nextDateRounded.minusMinutes(action.duration.rawValue)

                    // If the match would end after the allowed limit, move the start back and report it
                    if (selectedDate > nextDateRounded) {
                        presenter.dispatch(CommunityDateViewAction.dateSelected(selectedDuration))
                        presenter.dispatch(CommunityDateViewAction.showError(R.string.community_match_datetime_out_range_future))
                    }
                    // Runs even when no clamp happened, so each duration change resets the range
                    // from the epoch up to the latest allowed start.
                    presenter.dispatch(CommunityDateViewAction.updateRange(DateTimeRange.custom(Date(0), selectedDuration)))
                }
                else -> Unit
            }
        }
    }
}
