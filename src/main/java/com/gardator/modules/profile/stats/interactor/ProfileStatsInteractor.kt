/*
 * Loads one user's playing statistics for one sport and exposes them as LiveData holders. It also
 * holds the average stats of top performers, the partners' users and levels, and the tightest
 * recent win. A call to load or setSportId first makes sure the user's levels are fetched. It then
 * fetches own and average stats together and stores them, and only after that starts the partner
 * and tightest-match lookups from those stats. These follow-up lookups write to the shared holders
 * only if the stored stats still belong to the same sport, so answers for a sport the user has
 * left are dropped.
 */
package com.gardator.modules.profile.stats.interactor

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.players
import com.dalsatia.model.people.User
import com.dalsatia.model.player.PlayerStats
import com.dalsatia.model.player.PlayersAverageStats
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IPlayerService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

class ProfileStatsInteractor(
    private val userId: Id,
    private val levelService: ILevelService,
    private val playerService: IPlayerService,
    private val userService: IUserService,
    private val matchService: IMatchService,
    private val selectedSportId: SportId? = null
) {

    companion object Defaults {

        /**
         * Default sports; the first one sets the starting sport when no sport is passed in.
         */
        val sportIds: List<SportId> = listOf(SportId.PADEL, SportId.TENNIS)

    }

    private val stats = ThreadMutableLiveData<PlayerStats?>()
    private val averageStats = ThreadMutableLiveData<PlayersAverageStats?>()
    private val partnerUsers = ThreadMutableLiveData<List<User>?>()
    private val partnerLevels = ThreadMutableLiveData<List<Level>?>()
    private val tightestMatch = ThreadMutableLiveData<Match?>()
    private val tightestMatchUsers = ThreadMutableLiveData<List<User>?>()

    val sportId: SportId
        get() = currentSportId

    /**
     * Starts as selectedSportId, else the first default sport, else PADEL; with the current list
     * that is PADEL when nothing is passed.
     */
    private var currentSportId: SportId = selectedSportId
        ?: sportIds.firstOrNull()
        ?: SportId.PADEL

    val currentUser: User?
        get() = userService.user.value

    /**
     * Null unless this interactor is for the user of the current session, so other profiles get no
     * level and therefore no average stats.
     */
    val currentLevel: Level?
        get():Level? {
            if (userId != userService.observeUserSession().value) return null
            return levelService.findLevel(currentSportId, true)
        }

    /**
     * Same session check as currentLevel, but for the given sport instead of the current one.
     */
    fun getLevel(sportId: SportId) : Level? {
        if (userId != userService.observeUserSession().value) return null
        return levelService.findLevel(sportId, true)
    }


    fun getPartnerLevels(): LiveData<List<Level>?> {
        return partnerLevels
    }

    fun getPartnerUsers(): LiveData<List<User>?> {
        return partnerUsers
    }

    fun getStats(): LiveData<PlayerStats?> {
        return stats
    }

    fun getTightestMatch(): LiveData<Match?> {
        return tightestMatch
    }

    fun getTightestMatchUsers(): LiveData<List<User>?> {
        return tightestMatchUsers
    }

    fun getAverageStats(): LiveData<PlayersAverageStats?> {
        return averageStats
    }

    /**
     * Reuses the stored stats when the sport is unchanged and they are already loaded, returning
     * an already resolved promise. Otherwise the sport is switched before load runs, so every
     * fetch uses the new id.
     */
    fun setSportId(sportId: SportId): Promise<ResultTuple2<PlayerStats, PlayersAverageStats?>> {
        if (sportId == currentSportId) {
            getStats().value?.let {
                return Promise(ResultTuple2(it, getAverageStats().value))
            } ?: run {
                return load()
            }
        } else {
            currentSportId = sportId
            return load(changingSportId = true)
        }
    }

    fun load(changingSportId: Boolean = false): Promise<ResultTuple2<PlayerStats, PlayersAverageStats?>> {

        // Levels must be present before currentLevel can pick the level for the average stats, so
        // they are fetched first and load runs again, repeating the fetch if userLevels is still
        // null.
        if (levelService.userLevels == null) {
            return levelService.fetchUserLevels().flatMap { load(changingSportId) }
        }

        return whenAll(
            loadPlayerStats(),
            loadPlayersAverageStats().thenReturn(null)
        ).onFulfilled { (playersStats, playersAverageStats) ->
            stats.setValue(playersStats)
            this.averageStats.setValue(playersAverageStats)
        }
            .onFulfilled { (playerStats) ->

                if (changingSportId) {
                    // Partners and tightest match of the previous sport are cleared so they aren't
                    // shown while the new ones load.
                    partnerUsers.setValue(null)
                    partnerLevels.setValue(null)
                    tightestMatch.setValue(null)
                    tightestMatchUsers.setValue(null)
                }

                // These start here and are not part of the returned promise, which resolves
                // without waiting for partners or the tightest match.
                loadPartnersInfo(playerStats)
                loadTightestMatch(playerStats)
            }
    }

    private fun loadPartnersInfo(stats: PlayerStats) {
        // Best and toughest partner ids are merged without duplicates, e.g. best [a, b] and
        // toughest [b, c] give [a, b, c].
        val userIds: List<Id> =
            (stats.bestPartners.map { it.userId } + stats.toughestPartners.map { it.userId }).distinct()
        whenAll(
            userService.searchUsers(userIds),
            levelService.fetchLevels(sportId = currentSportId, userIds = userIds)
                .thenReturn(emptyList()),
        ).onFulfilled { (users, levels) ->

            val currentStats = getStats().value
            // Stats for another sport were stored while this request ran, so its answer is
            // discarded.
            if (currentStats?.sportId != stats.sportId) {
                return@onFulfilled
            }

            partnerLevels.setValue(levels)
            partnerUsers.setValue(users)
        }
    }

    private fun loadTightestMatch(stats: PlayerStats) {

        // Nothing is loaded when there is no tightest win in the last 365 days; the previous match
        // stays in the holders unless a sport change cleared it.
        val tightestMatchId = stats.last365DaysGameStats.tightestWin ?: return
        matchService.fetchMatch(matchId = tightestMatchId).onFulfilledInternal(inBackground = true) { match ->
            val currentStats = getStats().value
            if (currentStats?.sportId != stats.sportId) {
                return@onFulfilledInternal
            }
            val userIds = match.players.mapNotNullCatching { it.userId }
            // The match and its users are set together, only after the user search succeeds.
            userService.searchUsers(userIds = userIds).onFulfilled { users ->
                tightestMatch.setValue(match)
                tightestMatchUsers.setValue(users)
            }
        }
    }

    private fun loadPlayerStats(): Promise<PlayerStats> {
        return playerService.fetchStats(userId, currentSportId)
    }

    private fun loadPlayersAverageStats(): Promise<PlayersAverageStats?> {
        // Without a level no request is made and the average is null.
        return currentLevel?.levelValue?.let {
            playerService.fetchTopPerformersStats(level = it, sportId = currentSportId).map { stats -> stats }
        } ?: return Promise(null)
    }

}
