/*
 * Opens the cancellation policy web page when the policy button in the match detail information
 * section is tapped, and ignores every other action. The handler reads the current match from the
 * interactor, picks a page title depending on whether it is an open match, and shows the external
 * provider's web page intent through the navigation manager.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.extension.isOpenMatch
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailInformationActionResult
import com.gardator.modules.match.model.detail.MatchDetailInformationViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailInformationStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

class MatchDetailInformationNavigationMiddleware(private val externalIntentProvider: MatchIntentProvider.External,
                                                 private val interactor: MatchDetailInteractor,
                                                 private val navigationManager: INavigationManager): MVIMiddleware<MatchDetailInformationStatus,MatchDetailInformationViewAction,MatchDetailInformationActionResult>(){

    private fun showCancellationPolicy(){

        // Without a loaded match the title cannot be chosen, so the tap is dropped.
        val data = interactor.match ?: return

        // Only the title differs between open and regular matches. Both read the URL from the same
        // cancellation_policy_url resource.
        val title =
            if (data.isOpenMatch()) R.string.open_match_cancellation_policy_title
            else R.string.match_cancellation_policy_title


        // webPage may return no intent, and in that case nothing is shown.
        externalIntentProvider.webPage(title = title,
            url = getString(R.string.cancellation_policy_url))?.let {intent ->

            navigationManager.show(intent)
        }
    }

    override fun onAction(action: MatchDetailInformationViewAction, presenter: MVIPresenter<MatchDetailInformationStatus, MatchDetailInformationViewAction, MatchDetailInformationActionResult>) {

        when(action){
            MatchDetailInformationViewAction.cancellationPolicyButtonAction->{
                showCancellationPolicy()
            }
            else -> Unit
        }
    }
}
