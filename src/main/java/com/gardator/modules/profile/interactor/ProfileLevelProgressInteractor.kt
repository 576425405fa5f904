/*
 * Drives the level-progress screen for one user. It fetches that user's level history for the
 * current sport and filter, publishing the result and a loading flag through
 * ThreadMutableLiveData, and it resolves a match into the match plus its players' users. Setting
 * or resetting the filter stores the option and then refetches at once. A missing sport defaults
 * to padel and a missing filter to five results, so a fetch can run before either has been set.
 */
package com.gardator.modules.profile.interactor

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.players
import com.dalsatia.model.people.User
import com.dalsatia.service.IMatchService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.modules.profile.usecase.FetchUserLevelHistoryUseCaseResult
import com.gardator.modules.profile.usecase.IFetchUserLevelHistoryUseCase

class ProfileLevelProgressInteractor(
    override val userId: Id,
    override val sportObservable: LiveData<Sport?>,
    private val matchService: IMatchService,
    private val appUserService: IUserServiceCache,
    private val fetchUserLevelHistoryUseCase: IFetchUserLevelHistoryUseCase,
) : IProfileLevelProgressInteractor {
    /**
     * Holds the last fetched level, or null after an empty result; it starts as null.
     */
    private val historyLiveData = ThreadMutableLiveData<Any?>(null)
    private val loadingState = ThreadMutableLiveData(false)
    /**
     * Starts with no value; fetchLevelHistory then falls back to fiveResults.
     */
    private val filterOptionState = ThreadMutableLiveData<ProgressLevelResultFilterOption>()

    override val loadingLiveData: LiveData<Boolean>
        get() = loadingState
    override val levelHistoryLiveData: LiveData<*>
        get() = historyLiveData
    override val filterOptionLiveData: LiveData<ProgressLevelResultFilterOption>
        get() = filterOptionState

    /**
     * Fetches the match first, then resolves its players' users, so the promise completes with
     * both together.
     */
    override fun loadMatchDetails(matchId: MatchId): Promise<MatchDetailAndUsers> =
        matchService.fetchMatch(matchId).flatMap { match ->
            buildMatchDetails(match)
        }

    private fun buildMatchDetails(match: Match): Promise<MatchDetailAndUsers> {
        val userIds = match.players.mapNotNullCatching {
            it.userId
        }

        // All player ids are passed to the user cache as one batch, using the cacheElseLoad
        // policy.
        return appUserService.getUsersWithPolicy(userIds, CachePolicy.cacheElseLoad)
            .map { users ->
                MatchDetailAndUsers(match, users)
            }
    }

    /**
     * Falls back to User.me while the cached user has no value.
     */
    override fun getCurrentUserId(): Id =
        appUserService.user.value?.id ?: User.me

    /**
     * False while the cached user has no value.
     */
    override fun isCurrentUserIsPremium(): Boolean =
        appUserService.user.value?.isPremium ?: false

    /**
     * Falls back to PADEL while the sport LiveData holds no value.
     */
    override fun getSportId(): SportId =
        sportObservable.value?.id ?: SportId.PADEL

    /**
     * The option is stored before fetching because fetchLevelHistory reads filterOptionState.value
     * to build its request.
     */
    override fun setFilterOption(option: ProgressLevelResultFilterOption) {
        filterOptionState.setValue(option)
        fetchLevelHistory()
    }

    /**
     * Resets to fiveResults, which is the same default fetchLevelHistory uses when no option is
     * set, then refetches.
     */
    override fun resetFilter() {
        filterOptionState.setValue(
            ProgressLevelResultFilterOption.fiveResults,
        )
        fetchLevelHistory()
    }

    override fun fetchLevelHistory() {
        // Set before the request goes out and cleared in the always block below.
        loadingState.setValue(true)
        fetchUserLevelHistoryUseCase.fetchUserLevelHistory(
            userId,
            getSportId(),
            filterOptionState.value
                ?: ProgressLevelResultFilterOption.fiveResults,
        )
            .onFulfilled { flowResult ->
                when (flowResult) {
                    is FetchUserLevelHistoryUseCaseResult.empty -> {
                        // An empty result clears any earlier history, so the previous level is not
                        // kept.
                        historyLiveData.setValue(null)
                    }
                    is FetchUserLevelHistoryUseCaseResult.success -> {
                        historyLiveData.setValue(flowResult.level)
                    }
                }
            }
            .fail { _ ->
                // Errors are ignored; the current history stays as it is.
            }
            .always {
                // Runs after either outcome, so the loading flag is cleared even when the fetch
                // fails.
                loadingState.setValue(false)
            }
    }
}
