/*
 * Opens a cancellation policy article when the cancellation policy button is tapped, choosing the
 * article from the current match held by the interactor. Every other action passes through
 * untouched, and nothing is dispatched back to the presenter, so this middleware acts only through
 * the outgoing manager.
 */
package com.gardator.modules.match.middleware.detail

import com.gardator.modules.match.R
import com.gardator.modules.match.extension.isOpenMatch
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailInformationActionResult
import com.gardator.modules.match.model.detail.MatchDetailInformationViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailInformationStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

class MatchDetailInformationNavigationMiddleware(
        private val outgoingManager: IOutgoingManager,
        private val interactor: MatchDetailInteractor
): MVIMiddleware<MatchDetailInformationStatus, MatchDetailInformationViewAction, MatchDetailInformationActionResult>() {

    override fun onAction(action: MatchDetailInformationViewAction, presenter: MVIPresenter<MatchDetailInformationStatus, MatchDetailInformationViewAction, MatchDetailInformationActionResult>) {
        when(action) {
            MatchDetailInformationViewAction.cancellationPolicyButtonAction -> openLink()
            else -> Unit
        }
    }

    private fun openLink() {
        // With no match loaded yet, the tap does nothing at all.
        interactor.match?.let {
            // Open matches get their own article; any other match falls back to the booking
            // article.
            val url = if(it.isOpenMatch()) {
                getString(R.string.cancellation_policy_open_match_deeplink_article)
            } else {
                getString(R.string.cancellation_policy_booking_deeplink_article)
            }

            outgoingManager.openUrl(url)
        }
    }
}
