/*
 * Reacts to result changes on the result detail screen by closing the screen and showing a success
 * banner, and reports failures through the message bar. The screen is closed by the navigationId
 * given at construction, so an instance only dismisses the screen it was built for. Only the
 * Validating and Confirmed statuses and failedWithError change the UI. A Rejected or other status,
 * and any other result, do nothing here.
 */
package com.gardator.modules.match.middleware.resultdetail

import com.dalsatia.model.match.MatchResultsStatus
import com.gardator.modules.match.R
import com.gardator.modules.match.model.resultdetail.MatchResultDetailActionResult
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewAction
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchResultDetailNavigationMiddleware(
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationId: String
) : MVIMiddleware<MatchResultDetailViewState, MatchResultDetailViewAction, MatchResultDetailActionResult>() {

    // Public methods ----------------------------------------------------------------------------

    override fun onActionResult(result: MatchResultDetailActionResult, presenter: MVIPresenter<MatchResultDetailViewState, MatchResultDetailViewAction, MatchResultDetailActionResult>) {
        when (result) {
            is MatchResultDetailActionResult.resultChanged -> {
                when(result.status){
                    MatchResultsStatus.Validating -> {
                        // Validating is the status the events middleware reports as an added
                        // result, so it gets the add-result success text, while Confirmed gets the
                        // confirm text.
                        dismissScreen()
                        messageBarManager.showSuccess(R.string.match_detail_add_result_banner_success_title)
                    }
                    MatchResultsStatus.Confirmed -> {
                        dismissScreen()
                        messageBarManager.showSuccess(R.string.match_detail_confirm_result_banner_success_title)
                    }
                    else -> return
                }
            }
            is MatchResultDetailActionResult.failedWithError -> showError(result.error)
            else -> Unit
        }
    }

    // Private methods ---------------------------------------------------------------------------

    // Navigation
    private fun dismissScreen() {
        // Animated dismissal of the screen registered under navigationId. Both success branches
        // call this before asking for their banner.
        navigationManager.dismissById(navigationId, animated = true)
    }

    // Messages
    private fun showError(error: Exception) {
        // The exception from failedWithError goes to the message bar as it is. There is no
        // dismissal on this path, so the screen stays open.
        messageBarManager.reportError(error)
    }

}
