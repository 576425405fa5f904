/*
 * Holds league detail state in ThreadMutableLiveData holders and loads it through the activity,
 * tenant, match and user services. loadLeague fetches the league and then starts the tenant and
 * player loads, which both read the stored league. loading covers only the league fetch, and
 * usersLoading covers only the user fetch. Players fetched so far go into a private map that
 * findUser reads, with the current user checked first. loadMatches resolves match ids from the
 * stored rounds and fetches matches and their details together.
 */
package com.gardator.modules.league.interactor

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.league.LeagueMatchDetails
import com.dalsatia.model.league.LeagueRound
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.gardator.foundation.extension.excluding
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

class LeagueDetailInteractor(
    val leagueId: LeagueId,
    league: League? = null,
    tenant: Tenant? = null,
    private val activityService: IActivityService,
    private val matchService: IMatchService,
    private val tenantService: ITenantService,
    private val userService: IUserServiceCache,
) {
    val currentUser: User?
        get() = userService.user.value
    /**
     * Starts from the constructor value, which is null when none was passed.
     */
    val league = ThreadMutableLiveData(league)
    val tenant = ThreadMutableLiveData(tenant)
    val loading = ThreadMutableLiveData(false)
    val usersLoading = ThreadMutableLiveData(false)
    /**
     * Players keyed by user id. Entries are only added, never removed, and later loads skip ids
     * already here.
     */
    private var users = mutableMapOf<Id, User>()
    val rounds: List<LeagueRound>?
        get() = league.value?.rounds

    fun loadLeague(): Promise<*> {
        loading.setValueIfChanged(true)

        return activityService.fetchLeague(leagueId)
            .onFulfilled { onLeagueFetched(it) }
            .always { onLoadFinished() }
    }

    private fun onLeagueFetched(fetchedLeague: League) {
        // The league must be set before loadTenant and loadUsers run, because both read
        // league.value.
        league.setValue(fetchedLeague)
        loadTenant()
        loadUsers()
    }

    private fun onLoadFinished() {
        loading.setValueIfChanged(false)
    }

    private fun sortMatchesByStart(matches: List<Match>): List<Match> {
        return matches.sortedBy { it.startDate }
    }

    private fun loadTenant() {
        league.value?.tenant?.tenantId?.let { tenantId ->
            if (tenant.value == null) {
                tenantService.fetchTenant(TenantId(tenantId.value))
                    .onFulfilled { onTenantLoaded(it) }
            }
        }
    }

    private fun onTenantLoaded(tenant: Tenant) {
        this@LeagueDetailInteractor.tenant.setValue(tenant)
    }

    private fun loadUsers() {
        val league = league.value ?: return
        // Collects user ids from the players of every team, then drops ids already cached, so a
        // reload fetches only new players.
        val playerUserIds = league.teams.flatMap { it.players }
            .mapNotNullCatching { mapFrom ->
                mapFrom.userId
            }
            .excluding(users.keys)

        // With no new ids, no request is made and usersLoading stays false.
        if (playerUserIds.isNotEmpty()) {
            usersLoading.setValueIfChanged(true)
            userService.getUsersWithPolicy(
                playerUserIds,
                cachePolicy = CachePolicy.cacheElseLoad
            ).onFulfilled { onUsersLoaded(it) }
                .always { onUsersLoadFinished() }
        }
    }

    private fun onUsersLoaded(newUsers: List<User>) {
        newUsers.forEach { user -> users[user.id] = user }
    }

    private fun onUsersLoadFinished() {
        usersLoading.setValueIfChanged(false)
    }

    fun loadMatches(
        leagueId: LeagueId,
        round: Int,
        matchDay: Int,
        groupId: Id
    ): Promise<ResultTuple2<List<Match>, List<LeagueMatchDetails>>> {
        // round and matchDay are zero-based indices. Missing rounds or an out-of-range index give
        // an empty pair instead of an error.
        val match = rounds?.getOrNull(round)
            ?.matchDays?.getOrNull(matchDay)

        if (match == null) {
            return Promise(ResultTuple2(emptyList(), emptyList()))
        }

        // A match day with no entry for groupId, or with an empty id list, gives the same empty
        // result without a service call.
        val matchIds: List<MatchId> = match.matchesId[groupId] ?: return Promise(ResultTuple2(emptyList(), emptyList()))
        if (matchIds.isEmpty()) {
            return Promise(ResultTuple2(emptyList(), emptyList()))
        }

        // Both requests run together. Only the matches are sorted by start date; the details keep
        // the order the service returns.
        return whenAll(
            matchService.fetchMatches(matchIds).map { matches ->
                sortMatchesByStart(matches)
            },
            matchService.fetchLeagueMatchesDetails(leagueId, matchIds),
        )
    }

    /**
     * The current user is returned even when not among the loaded players.
     */
    fun findUser(userId: Id): User? {
        val currentUser = currentUser
        return if (currentUser != null && userId == currentUser.id) {
            return currentUser
        } else users[userId]
    }
}
