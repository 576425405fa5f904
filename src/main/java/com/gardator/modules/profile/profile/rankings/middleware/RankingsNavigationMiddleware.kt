/*
 * Opens the detail screen of a ranking the user tapped. onAction ignores every action except
 * toDetail and hands its item to navigateToDetail. That method asks the external intent provider
 * for an intent to the ranking's profile and shows it through the navigation manager. It keeps no
 * state and never dispatches back to the presenter.
 */
package com.gardator.modules.profile.profile.rankings.middleware

import com.dalsatia.model.ranking.Ranking
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.rankings.model.RankingsResult
import com.gardator.modules.profile.profile.rankings.model.RankingsStateItem
import com.gardator.modules.profile.profile.rankings.model.RankingsViewAction
import com.gardator.modules.profile.profile.rankings.model.RankingsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class RankingsNavigationMiddleware(
    private val interactor: ProfileInteractor,
    private val navigationManager: INavigationManager,
    private val externalIntentProvider: ProfileIntentProvider.External
) : MVIMiddleware<RankingsViewState, RankingsViewAction, RankingsResult>() {

    private fun navigateToDetail(item: RankingsStateItem) {
        // Items whose data is not a Ranking are silently ignored, so nothing opens.
        val ranking = item.data as? Ranking ?: return

        // The current user's id is passed only for items that show points; otherwise userId is
        // null.
        val userId = if (item.points != null)
            interactor.currentUserId
        else
            null

        val rankingIntent = externalIntentProvider.openRankingProfile(ranking, userId)

        // If the provider returns null, no screen is shown.
        rankingIntent?.also { navigationManager.show(it) }
    }

    override fun onAction(
        action: RankingsViewAction,
        presenter: MVIPresenter<RankingsViewState, RankingsViewAction, RankingsResult>
    ) {
        if (action is RankingsViewAction.toDetail)
            navigateToDetail(action.item)
    }
}
