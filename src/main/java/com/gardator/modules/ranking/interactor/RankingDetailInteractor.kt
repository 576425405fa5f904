/*
 * Loads and pages one ranking's leaderboard. `loadDetail` picks a ranking, fetches a window of
 * ranks around the resolved user or from position 1, plus the top ranks and the user's page, then
 * fetches any user or level data still missing. `updateInfo` stores the results and recentres
 * `currentPosition`, which the page moves use. `status` tracks loading, loaded, movingRank,
 * reloading and error. Move and reload calls are refused unless the status is loaded, except that
 * reload from error reruns `loadDetail`.
 */
package com.gardator.modules.ranking.interactor

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingRank
import com.dalsatia.model.ranking.RankingUnit
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IRankingService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.dalsatia.service.request.RankingRanksFetchOption
import com.gardator.common_utils.extension.anemone.name
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

class RankingDetailInteractor(
    ranking: Ranking? = null,
    val userRanking: Id?,
    private val levelService: ILevelService,
    private val rankingService: IRankingService,
    private val userService: IUserService
) {

    /**
     * Raw outcome of one window load: the top positions, the separately fetched user page, and the
     * requested window of ranks.
     */
    data class RankingDetailInteractorLoadResult(
        val topRanks: List<RankingRank>, val userRanks: List<RankingRank>, val ranks: List<RankingRank>
    )

    /**
     * This field and the three below are filled only by `updateInfo`, and `loadDetail` resets them
     * to null before every load.
     */
    var topRanks: List<RankingRank>? = null
        private set

    var userRank: RankingRank? = null
        private set

    var userRanks: List<RankingRank>? = null
        private set

    var loadedRanks: List<RankingRank>? = null
        private set

    val status = ThreadMutableLiveData<RankingDetailInteractorStatus>()

    /**
     * The initial ranking is the constructor argument, or else the first named public ranking
     * known at construction time; it may still be null.
     */
    var ranking: Ranking? = ranking ?: filterValidRanks().firstOrNull()
        private set

    /**
     * Centre of the last loaded window, starting at `halfRankLimit` (250); the page moves step
     * from it.
     */
    private var currentPosition = halfRankLimit

    /**
     * Read fresh on each access, so it follows session changes.
     */
    val currentUserId: Id? get() = userService.observeUserSession().value

    abstract class Exception private constructor() : java.lang.Exception() {
        object invalidStatus : Exception()
    }

    fun loadDetail(ranking: Ranking? = null): Promise<RankingDetailInteractorLoadResult> {
        topRanks = null
        userRank = null
        userRanks = null
        loadedRanks = null
        // Precedence: the argument, then the current ranking, then the first named public ranking.
        this.ranking = ranking ?: this.ranking ?: filterValidRanks().firstOrNull()

        status.setValue(RankingDetailInteractorStatus.loading)

        // With no ranking at all, public rankings are loaded and `loadDetail` runs once more; if
        // still none is named, it fails with `invalidStatus` and an error status.
        if (this.ranking == null) {
            return rankingService.loadPublicRankings().fail2 {
                status.setValueIfChanged(RankingDetailInteractorStatus.error)
            }.flatMap {
                if (filterValidRanks().isEmpty()) {
                    status.setValueIfChanged(RankingDetailInteractorStatus.error)
                    Promise<RankingDetailInteractorLoadResult>(Exception.invalidStatus)
                } else {
                    loadDetail()
                }
            }
        }

        if (filterValidRanks().isEmpty()) {
            rankingService.loadPublicRankings() // refreshed in the background, the result is not awaited
        }

        // `resolveUserId` prefers `userRanking` over the session user. With an id, the window is
        // centred on that user; otherwise it starts at position 1.
        val id = resolveUserId()
        return (if (id != null) {
            loadRanksForUser(id)
        } else {
            loadRanksAt(minPosition)
        }).flatMap { loadResult ->
            prepareData().map {
                loadResult
            }
        }.onFulfilled {
            status.setValueIfChanged(RankingDetailInteractorStatus.loaded)

        }.fail2 {
            status.setValueIfChanged(RankingDetailInteractorStatus.error)
        }
    }

    private fun prepareData(): Promise<Unit> {
        // Once the user's rank is known, neither the user refresh nor the level fetch runs.
        if (userRank != null) {
            return Promise(Unit)
        }

        return whenAll(fetchCurrentUser(), fetchLevels()).map { Unit }
    }

    private fun fetchRanks(options: RankingRanksFetchOption): Promise<List<RankingRank>> {
        return rankingService.fetchRanks(options = options)
    }

    private fun loadRanksAt(position: Int): Promise<RankingDetailInteractorLoadResult> {
        // A cached user rank is dropped when it belongs to a different user or when there is no
        // user.
        if (resolveUserId() != null) {
            if (userRank?.userId != resolveUserId()) {
                userRank = null
                userRanks = null
            }
        } else {
            userRank = null
            userRanks = null
        }

        val currentRanking = ranking ?: return Promise(Exception.invalidStatus)

        // Example: position 600 gives a start of 350 and fetches positions 350..850; position 100
        // clamps the start to 1 and fetches 1..501.
        val desiredPosition = maxOf(minPosition, position - halfRankLimit)

        val options = RankingRanksFetchOption.forPositions(
            rankingId = currentRanking.id, from = desiredPosition, to = desiredPosition + rankLimit
        )

        return whenAll(
            fetchTopRanks(), fetchUserRankPage(), fetchRanks(options = options)
        ).map { (topRankList, userRankList, rankList) ->
            RankingDetailInteractorLoadResult(topRankList, userRankList, rankList)
        }.onFulfilled {
            this.updateInfo(it)
        }
    }

    private fun loadRanksForUser(userId: Id): Promise<RankingDetailInteractorLoadResult> {
        if (resolveUserId() != null) {
            if (userRank?.userId != resolveUserId()) {
                userRank = null
                userRanks = null
            }
        } else {
            userRank = null
            userRanks = null
        }

        val currentRanking = ranking ?: return Promise(Exception.invalidStatus)

        val options = RankingRanksFetchOption.forUserContext(
            rankingId = currentRanking.id, userId = userId, context = halfRankLimit
        )

        return whenAll(
            fetchTopRanks(), if (userId == resolveUserId()) {
                Promise(emptyList())
            } else {
                fetchUserRankPage()
            }, fetchRanks(options = options).flatMap {
                // If the user has no entries in this ranking, the code falls back to the first
                // window, positions 1..500.
                if (it.isEmpty()) {
                    fetchRanks(
                        options = RankingRanksFetchOption.forPositions(
                            rankingId = currentRanking.id, from = minPosition, to = rankLimit
                        )
                    )
                } else {
                    Promise(it)
                }
            }
        ).map { (topRankList, userRankList, rankList) ->
            RankingDetailInteractorLoadResult(topRankList, userRankList, rankList)
        }.onFulfilled {
            this.updateInfo(it)
        }
    }

    private fun fetchCurrentUser(): Promise<Unit> {
        if (isUserIdMissing()) {
            // Refreshes the user when `isUserIdMissing` reports true, that is, when the cached
            // user or its picture is null.
            return userService.refreshUser().map { }.thenReturn(Unit)
        }

        return Promise(Unit)
    }

    private fun fetchLevels(): Promise<Unit> {
        if (needsLevelData()) {
            return levelService.fetchUserLevels().map { }.thenReturn(Unit)
        }

        return Promise(Unit)
    }

    private fun fetchTopRanks(): Promise<List<RankingRank>> {
        // Fetches positions 1 to 4; on failure it falls back to the previously stored `topRanks`.
        return rankingService.fetchRanks(
            options = RankingRanksFetchOption.forPositions(
                rankingId = ranking?.id ?: return Promise(Exception.invalidStatus), from = 1, to = 4
            )
        ).recover {
            topRanks
        }
    }

    /**
     * Returns `invalidStatus` when there is no ranking and an empty list when there is no user id.
     */
    fun fetchUserRankPage(): Promise<List<RankingRank>> {
        return rankingService.fetchRanks(
            options = RankingRanksFetchOption.forUserContext(
                rankingId = ranking?.id ?: return Promise(Exception.invalidStatus),
                userId = resolveUserId() ?: return Promise(emptyList<RankingRank>()),
                context = 1
            )
        ).thenReturn(emptyList())
    }

    private fun updateInfo(loadResult: RankingDetailInteractorLoadResult) {
        fun isValid(): Boolean {
            if (loadResult.ranks.isEmpty()) {
                return false
            }
            return true
        }

        // An empty window throws `notFound`, so an empty page is never stored.
        if (!isValid()) throw (AnemoneException.notFound)

        val id = resolveUserId()
        userRank = if (id != null) {
            // The user is searched for first in the window, then in the separate user page.
            loadResult.ranks.find { it.userId == id } ?: loadResult.userRanks.find { it.userId == id }
        } else {
            null
        }

        if (userRank != null) {
            val position = loadResult.ranks.indexOfOrNull(userRank)
            if (position != null) {
                // the user's rank with the one before and after it
                userRanks = loadResult.ranks.withoutRange(toIndexRaw = position - 1).withoutRange(3)
            } else {
                userRanks = loadResult.userRanks
            }

            // When the neighbour list does not hold three entries (for example, the user is first
            // in the window) and the user page does, the user page is used instead.
            if (((userRanks?.size) != 3) && loadResult.userRanks.size == 3) {
                userRanks = loadResult.userRanks
            }
        } else {
            userRanks = null
        }

        topRanks = loadResult.topRanks.withoutRange(3)

        loadedRanks = loadResult.ranks

        // Example: a window of positions 350..850 has its middle element at index 250, which is
        // position 600, so the next page move continues from 600.
        currentPosition = loadResult.ranks[loadResult.ranks.size / 2].position
    }

    fun hasNoUserRank(): Boolean {
        return userRank == null
    }

    fun isUserIdMissing(): Boolean {
        val user = userService.user.value
        return user?.picture == null
    }

    fun filterValidRanks(): List<Ranking> {
        // Only rankings with a non-null name count; this list chooses the default ranking and
        // triggers loading public rankings when empty.
        return rankingService.rankings.filter { it.name != null }
    }

    fun moveToPosition(position: Int): Promise<RankingDetailInteractorLoadResult> {
        // While moving, the status is movingRank, and `always` restores it to loaded whether the
        // load succeeds or fails.
        if (status.value != RankingDetailInteractorStatus.loaded) {
            return Promise(Exception.invalidStatus)
        }

        status.setValueIfChanged(RankingDetailInteractorStatus.movingRank)

        return loadRanksAt(position).always {
            status.setValueIfChanged(RankingDetailInteractorStatus.loaded)
        }
    }

    fun moveToUser(userId: Id): Promise<RankingDetailInteractorLoadResult> {
        if (status.value != RankingDetailInteractorStatus.loaded) {
            return Promise(Exception.invalidStatus)
        }

        status.setValueIfChanged(RankingDetailInteractorStatus.movingRank)

        return this.loadRanksForUser(userId).always {
            status.setValueIfChanged(RankingDetailInteractorStatus.loaded)
        }
    }

    fun moveNextPage(): Promise<RankingDetailInteractorLoadResult> {
        // Example: from 600, this moves to 850, which loads positions 600..1100.
        return moveToPosition(currentPosition + (halfRankLimit))
    }

    fun movePreviousPage(): Promise<RankingDetailInteractorLoadResult> {
        // Clamped so that a move back never targets a position below 1.
        val p = maxOf(minPosition, currentPosition - (halfRankLimit))
        return moveToPosition(p)
    }

    fun reload(): Promise<RankingDetailInteractorLoadResult> {
        // From error, a full `loadDetail` runs; from loaded, only the current window plus any
        // missing user or level data is refetched.
        if (status.value == RankingDetailInteractorStatus.error) {
            return loadDetail()
        }

        if (status.value != RankingDetailInteractorStatus.loaded) {
            return Promise(Exception.invalidStatus)
        }

        status.setValueIfChanged(RankingDetailInteractorStatus.reloading)

        return loadRanksAt(currentPosition).flatMap { loadResult ->
            prepareData().map {
                loadResult
            }
        }.always {
            status.setValueIfChanged(RankingDetailInteractorStatus.loaded)
        }
    }

    fun resolveUserId(): Id? {
        return userRanking ?: currentUserId
    }

    fun isLoadedRanksFull(): Boolean {
        val ranks = loadedRanks
        // Before any load, the ranks count as full.
        return if (ranks == null) {
            true
        } else {
            ranks.size >= rankLimit
        }
    }

    fun canMoveUp(): Boolean {
        // True only when the centre is above position 2.
        return currentPosition > minPosition + 1
    }

    fun needsLevelData(): Boolean {
        val currentRanking = ranking ?: return false
        // Level data is needed only for level-unit rankings whose sport level is not already found
        // by `levelService`.
        return currentRanking.unit == RankingUnit.level && levelService.findLevel(currentRanking.sportId, true) == null
    }

}

/**
 * Size of each fetched window; half of it (250) is the paging step and the context fetched around
 * a user.
 */
val rankLimit: Int = 500
val halfRankLimit: Int = rankLimit / 2

/**
 * Ranks start at position 1.
 */
val minPosition: Int = 1
