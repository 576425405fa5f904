/*
 * Drives a ranking award screen that shows the user's new rank between its neighbouring ranks and
 * compares old and new points. On attach it renders at once with the users already known, starts a
 * user search for the neighbours and the session user, renders again when that search settles, and
 * posts a ranking-award-open event. The mutable users list is the shared state that buildRankItem
 * reads for names, photos and country codes.
 */
package com.gardator.modules.ranking.presenter

import com.dalsatia.model.ranking.RankingRank
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.gardator.common_utils.extension.anemone.abbreviationDescription
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.ranking.interactor.RankingDetailInteractor
import com.gardator.modules.ranking.model.RankingRankItem
import com.gardator.modules.ranking.view.IRankingAwardView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager

class RankingAwardPresenter(
        private val interactor: RankingDetailInteractor,
        private val newUserRank: RankingRank,
        private val oldUserRank: RankingRank,
        private val appEventManager: IAppEventManager,
        private val levelService: ILevelService,
        private val userService: IUserService
): Presenter<IRankingAwardView>() {

    /**
     * Neighbours are matched by position plus or minus one in interactor.userRanks, so a new
     * position of 1 has no previous rank, and both are null when the rank list is absent.
     */
    private val previousRank = interactor.userRanks?.firstOrNull { it.position == newUserRank.position - 1 }
    private val nextRank = interactor.userRanks?.firstOrNull { it.position == newUserRank.position + 1 }

    /**
     * Seeded with the current user so the first render can already label the centred rank.
     */
    private var users = listOf(userService.user.value).mapNotNullCatching { it }

    private fun loadRankUsers() {
        // Null IDs, such as a missing neighbour, are dropped before the search.
        listOf(previousRank?.userId, nextRank?.userId, userService.observeUserSession().value)
                .mapNotNullCatching { it }
                .let { userService.searchUsers(it) }
                .onFulfilled {
                    // Fetched users go first, so firstOrNull in buildRankItem prefers them over
                    // the seeded entry.
                    users = it.mapNotNullCatching { it } + users
                }
                .always {
                    // Runs on success and failure alike, so the view is refreshed even when the
                    // search fails.
                    updateViews()
                }
    }

    private fun buildRankItem(rank: RankingRank): RankingRankItem {
        // With no matching user, the name is empty and the photo and country code are null.
        val user = users.firstOrNull { it.id == rank.userId }
        return RankingRankItem(
            data = rank,
            position = rank.position,
            points = interactor.ranking?.unit?.let { rank.formatValue(it) }.orEmpty(),
            unitOfPoints = interactor.ranking?.unit?.abbreviationDescription ?: "",
            playerId = rank.userId.value,
            playerName = user?.fullName?.take(10).orEmpty(),
            playerPhoto = user?.picture,
            countryCode = user?.countryCode,
            isCenteredRank = rank.userId == interactor.currentUserId
        )
    }

    private fun updateViews() {
        // Show rank neighbors views
        (getView() as? IRankingAwardView)?.showRankNeighbors(
            next = nextRank?.let { buildRankItem(it) },
            me = buildRankItem(newUserRank),
            previous = previousRank?.let { buildRankItem(it) }
        )

        // Show points change
        (getView() as? IRankingAwardView)?.showPointsChange(
            newPoints = "${interactor.ranking?.unit?.let { newUserRank.formatValue(it) }.orEmpty()} ${interactor.ranking?.unit?.abbreviationDescription.orEmpty()}".trim(),
            oldPoints = "${interactor.ranking?.unit?.let { oldUserRank.formatValue(it) }.orEmpty()} ${interactor.ranking?.unit?.abbreviationDescription.orEmpty()}".trim()
        )
    }

    override fun onViewAttached() {
        super.onViewAttached()

        // The first render below does not wait for this search; the search's always block renders
        // again.
        loadRankUsers()

        // Show info
        updateViews()

        interactor.ranking?.let { ranking ->
            val rankingLevel = levelService.findLevel(ranking.sportId, true)
            // A missing level is posted as a null level value.
            appEventManager.post(AppEvent.rankingAwardOpen(ranking, rankingLevel?.levelValue, newUserRank))
        }
    }
}
