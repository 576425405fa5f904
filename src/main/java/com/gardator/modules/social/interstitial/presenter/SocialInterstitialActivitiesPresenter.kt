/*
 * Drives a screen that lists the current user's finished matches and lets them mark matches to
 * leave out before their match history is published. Pages of matches come from the match service
 * through a PaginatorQueue whose loader is loadMatches, and each fetched page also starts a user
 * search whose results are kept in users and merged into the player rows. The view is redrawn from
 * paginator.items after each page or profile update. Toggled match ids gather in
 * excludedMatchesIds, which publishMatchHistory sends to the social service before it emits a
 * completion event.
 */
package com.gardator.modules.social.interstitial.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.players
import com.dalsatia.model.match.winnerTeam
import com.dalsatia.model.people.User
import com.dalsatia.service.IMatchService
import com.dalsatia.service.ISocialService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.findFirstIndex
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.modules.social.R
import com.gardator.modules.social.feed.model.MatchPlayerItem
import com.gardator.modules.social.feed.model.MatchResultItem
import com.gardator.modules.social.feed.model.MatchResultPostData
import com.gardator.modules.social.feed.model.MatchTeamItem
import com.gardator.modules.social.feed.model.mapToItem
import com.gardator.modules.social.feed.presenter.SocialFeedPresenter
import com.gardator.modules.social.interstitial.event.SocialInterstitialSectionEvent
import com.gardator.modules.social.interstitial.model.SocialInterstitialActivitiesItemType
import com.gardator.modules.social.interstitial.model.SocialInterstitialActivitiesState
import com.gardator.modules.social.interstitial.view.ISocialInterstitialActivitiesView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import java.util.Date
import com.gardator.modules.social.extension.view

class SocialInterstitialActivitiesPresenter(
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val userService: IUserService,
    private val matchService: IMatchService,
    private val socialService: ISocialService,
) : Presenter<ISocialInterstitialActivitiesView>() {

    private var userId: Id? = null

    private val paginator: PaginatorQueue<Match> =
        PaginatorQueue(SocialFeedPresenter.Defaults.feedPageSize, ::loadMatches)

    /**
     * Ids of the matches the user chose to leave out of the published history; also sent to the
     * view so it can mark them.
     */
    private val excludedMatchesIds: MutableList<String> = mutableListOf()
    /**
     * Profiles found by loadMoreUserProfiles, holding at most one entry per user id, used to
     * override player names and pictures.
     */
    private val users: MutableList<User> = mutableListOf()

    fun setUserId(userId: Id?) {
        this.userId = userId
    }

    /**
     * Reads the id from the user service rather than from the userId field, and loadMatches
     * depends on this value.
     */
    fun getUserId(): Id? = this.userService.userId.value

    /**
     * The first load goes through reloadAllPages; the loading state is cleared in always, so it
     * ends on both success and failure.
     */
    override fun viewPresented() {
        super.viewPresented()

        view?.setState(SocialInterstitialActivitiesState.loading(true))

        paginator.reloadAllPages(true).onFulfilled {
            updateView()
        }.fail {
            messageBarManager.showError(R.string.social_loading_error_message)
        }.always {
            view?.setState(SocialInterstitialActivitiesState.loading(false))
        }
    }

    /**
     * Toggles membership, so calling it twice with the same id leaves the list as it was.
     */
    fun manageExcludedMatches(matchId: String) {
        if (excludedMatchesIds.contains(matchId)) excludedMatchesIds.remove(matchId)
        else excludedMatchesIds.add(matchId)

        view?.reloadData(excludedMatchesIds)
    }

    fun loadNextMatches() {
        paginator.loadNextPage().onFulfilled {
            updateView()
        }
    }

    /**
     * Loader handed to the paginator; without a user id it returns a promise built with
     * AnemoneException.denied, and no request is made.
     */
    private fun loadMatches(page: Int, pageSize: Int, firstLoadDate: Date, cachedItems: List<Match>?): Promise<List<Match>> {
        return getUserId()?.let { userId ->
            val options = MatchFetchOptions.involved(
                userId,
                statuses = listOf(
                    MatchResultsStatus.Confirmed,
                    MatchResultsStatus.Expired,
                    MatchResultsStatus.Rejected,
                )
            ).disablingPriceCalculation()
            // The request size is Defaults.matchesPageSize (20), not the pageSize argument.
            val pagination = PaginationOptions().withSize(Defaults.matchesPageSize).withPage(page)

            // A failed fetch falls back to the cached items, or to an empty list when there are
            // none.
            matchService.fetchMatches(options, pagination).onFulfilled { matches ->
                loadMoreUserProfiles(matches)
            }.fulfillOnError(cachedItems ?: emptyList())
        } ?: Promise<List<Match>>(AnemoneException.denied)
    }

    /**
     * Player ids are deduplicated within each match only, so a player who appears in two matches
     * is searched for twice.
     */
    private fun loadMoreUserProfiles(matches: List<Match>): Promise<List<User>> {
        val ids = ArrayList<Id>().let { userIds ->
            matches.forEach { match ->
                userIds += match.players.mapNotNullCatching { player -> player.id }.distinct()
            }
            userIds
        }

        // Upsert by id: a returned user replaces the entry with the same id, otherwise it is
        // appended. The view redraws after each user, so three results cause three redraws.
        return userService.searchUsers(ids).onFulfilled { newUsers ->
            newUsers.forEach { newUser ->
                users.findFirstIndex { user ->
                    user.id == newUser.id
                }?.let { index ->
                    users[index] = newUser
                } ?: run {
                    users += newUser
                }

                updateView()
            }
        }.fulfillOnError(emptyList())
    }

    /**
     * Sends the excluded ids, not the kept ones, so the service receives only what should be left
     * out.
     */
    fun publishMatchHistory() {
        view?.setState(SocialInterstitialActivitiesState.loading(true))

        socialService.createPostHistory(
            excludedMatchesIds.map { matchId -> MatchId(matchId) }
        ).onFulfilled {
            stepForward(published = true)
        }.fail { exception ->
            if (exception is AnemoneException.network) {
                // A network error carrying this status counts as already done, and the flow still
                // advances, with published set to false.
                if (exception.serverMessage?.status == "HISTORY_ALREADY_IMPORTED") {
                    stepForward(published = false)
                }
            } else messageBarManager.showError(R.string.social_loading_error_message)
        }.always {
            view?.setState(SocialInterstitialActivitiesState.loading(false))
        }
    }

    /**
     * Reports whether a post was created and how many matches were excluded at the moment of the
     * call.
     */
    private fun stepForward(published: Boolean) {
        appEventManager.sendEvent(
            SocialInterstitialSectionEvent.shareActivitiesCompleted(
                historyPublished = published,
                excludedMatchesCount = excludedMatchesIds.size,
            )
        )
    }

    private fun updateView() {
        // Only the first page shows the full loading state. Later pages keep the current list
        // visible.
        if (paginator.currentPage == 0 && paginator.isLoading) {
            view?.setState(SocialInterstitialActivitiesState.loading(true))
        } else {
            val items = paginator.items.map { match ->
                mapMatchToItem(match)
            }.toMutableList<SocialInterstitialActivitiesItemType>()

            // The trailing pagination cell is what the view shows for loading more, which leads to
            // loadNextMatches.
            if (paginator.hasNextPage) {
                items += SocialInterstitialActivitiesItemType.paginationCell
            }

            view?.setState(SocialInterstitialActivitiesState.results(items))
        }
    }

    private fun mapMatchToItem(match: Match): SocialInterstitialActivitiesItemType {
        // Requires at least two teams. Team 0 is used as the local team and team 1 as the opponent
        // in the result.
        val teamOne = MatchTeamItem.map(match.teams[0])
        val teamTwo = MatchTeamItem.map(match.teams[1])

        return SocialInterstitialActivitiesItemType.activity(
            MatchResultPostData(
                matchId = match.id.value,
                matchDate = match.startDate,
                matchSport = match.sportId.mapToItem(),
                locationName = match.locationInfo.name,
                selectedImageUrl = if (match.locationInfo.type == LocationType.place) ""
                else match.locationInfo.images.firstOrNull()
                    ?: match.tenant?.images?.firstOrNull(),
                resultItem = MatchResultItem.map(
                    matchResult = match.winnerTeam(),
                    rawResults = match.results,
                    localTeamId = match.teams[0].id.value,
                    opponentTeamId = match.teams[1].id.value
                ),
                matchTeamA = teamOne.team(users),
                matchTeamB = teamTwo.team(users),
                isPrivate = match.visibility == MatchVisibility.hidden,
            )
        )
    }

    /**
     * For each player, a loaded profile with a matching id wins for name and picture, and the
     * player's own values fill in when no profile matches.
     */
    private fun MatchTeamItem.team(users: List<User>): MatchTeamItem {
        return MatchTeamItem(
            teamId = teamId,
            teamPlayers = teamPlayers.map { player ->
                val user = users.firstOrNull { it.id.value == player.userId }

                MatchPlayerItem(
                    userId = player.userId,
                    name = user?.fullName ?: player.name,
                    picture = user?.picture ?: player.picture,
                    levelValue = player.levelValue,
                )
            }
        )
    }

    internal class Defaults {
        companion object {
            /**
             * Requested page size for the match history fetch in loadMatches.
             */
            val matchesPageSize: Int = 20
        }
    }
}
