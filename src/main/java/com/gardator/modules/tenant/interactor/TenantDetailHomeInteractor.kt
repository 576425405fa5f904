/*
 * Loads the home-tab data of a tenant detail screen: upcoming matches with their players' users,
 * and a padel ranking's ranks with their users. When the ranking chain fails, it falls back to the
 * top players of the last month. load starts the match chain and the ranking chain, and each one
 * runs only when the detail interactor has a tenant and booking is allowed. Results are stored in
 * the public properties, and matchesLoading and rankingLoading are raised while the work runs. The
 * ranking chain and its fallback both write rankingUsers and share rankingLoading.
 */
package com.gardator.modules.tenant.interactor

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchPlayerSummary
import com.dalsatia.model.match.players
import com.dalsatia.model.people.User
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingRank
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IRankingService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.RankingFetchOptions
import com.dalsatia.service.request.RankingRanksFetchOption
import com.gardator.common_utils.extension.anemone.sportDescription
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise

class TenantDetailHomeInteractor(
    private val detailInteractor: TenantDetailInteractor,
    private val configurationService: IConfigurationService,
    private val matchService: IMatchService,
    private val rankingService: IRankingService,
    private val userService: IUserServiceCache,
) {

    /**
     * Stays null until the first match fetch succeeds.
     */
    var upcomingMatches: List<Match>? = null
        private set
    /**
     * Filled either from the ranking's ranks or, after a ranking error, from the last month's top
     * players.
     */
    var rankingUsers: List<User>? = null
        private set

    var ranks: List<RankingRank>? = null
        private set
    var ranking: Ranking? = null
        private set

    /**
     * Raised when a chain starts. The match flag is cleared by always; the ranking flag is cleared
     * in storeRankingUsers or by the fallback's always.
     */
    val matchesLoading = ThreadMutableLiveData(value = false)
    val rankingLoading = ThreadMutableLiveData(value = false)

    /**
     * Twenty is the positional rank window (1 to 20), half of it (10) is the user-context size,
     * and it is also the fallback page size.
     */
    private val pageSize = 20

    /**
     * The sport is fixed, and it is used both as the ranking filter and for getSportName.
     */
    private val sportId = SportId.PADEL

    // region Load Data

    // Matches

    private fun loadMatches() {
        val tenant = detailInteractor.tenant.value
        if (tenant != null && detailInteractor.isBookingAllowed()) {
            matchesLoading.setValue(true)
            val fetchOptions = MatchFetchOptions
                .forTenant(tenantId = tenant.id)
                .withDisablePriceCalculation()
            // Matches are limited to 10, separately from pageSize.
            val options = PaginationOptions().withSize(size = 10)

            // Matches are stored before their users are fetched, so upcomingMatches is set even if
            // the user fetch fails; the loading flag is cleared either way.
            matchService
                .fetchMatches(
                    options = fetchOptions,
                    pagination = options
                )
                .onFulfilled(::storeMatches)
                .flatMap { matches -> fetchMatchPlayerUsers(matches) }
                .onFulfilled(::storeMatchPlayers)
                .always(::hideMatchesLoading)
        }
    }

    /**
     * Two matches with players A,B and B,C give ids [A, B, C]; players with a null userId are
     * skipped.
     */
    private fun fetchMatchPlayerUsers(matches: List<Match>): Promise<List<User>> {
        val userIds = matches.flatMap { match ->
            match.players.mapNotNullCatching(::getPlayerId)
        }.distinct()
        return userService.getUsersWithPolicy(userIds, CachePolicy.cacheElseLoad)
    }

    private fun getPlayerId(player: MatchPlayer): Id? = player.userId

    private fun storeMatches(list: List<Match>) {
        upcomingMatches = list
    }

    /**
     * Starts empty rather than null, so findMatchPlayer returns null until users arrive.
     */
    var matchPlayers: List<User> = emptyList()
        private set

    private fun storeMatchPlayers(users: List<User>) {
        matchPlayers = users
    }

    private fun hideMatchesLoading() {
        matchesLoading.setValue(value = false)
    }

    // Rankings
    private fun loadRankings() {
        val tenant = detailInteractor.tenant.value
        if (tenant != null && detailInteractor.isBookingAllowed()) {
            // Any failure in the steps below goes to onRankingError, which starts the player
            // fallback.
            rankingLoading.setValue(true)
            val options = RankingFetchOptions
                .forTenant(tenantId = tenant.id)
                .withSportId(sportId)

            rankingService
                .fetchRankings(options = options)
                .flatMap(::selectRanking)
                .flatMap(::fetchRanks)
                .flatMap(::fetchRankingUsers)
                .onFulfilled(::storeRankingUsers)
                .fail { exception -> onRankingError(throwable = exception) }
        }
    }

    /**
     * Only the first ranking is used, and it is stored as a side effect. An empty list turns into
     * a notFound error and so triggers the fallback.
     */
    private fun selectRanking(rankingList: List<Ranking>): Promise<Ranking> = rankingList
        .firstOrNull()
        ?.let { ranking ->
            this@TenantDetailHomeInteractor.ranking = ranking
            Promise(value = ranking)
        }
        ?: Promise(error = AnemoneException.notFound)

    private fun fetchRanks(ranking: Ranking): Promise<List<RankingRank>> = fetchRanksForRanking(
        ranking = ranking
    )

    private fun fetchRanksForRanking(ranking: Ranking): Promise<List<RankingRank>> {
        val optionsWithWindow = RankingRanksFetchOption.forPositions(
            rankingId = ranking.id,
            from = 1,
            to = pageSize,
        )

        // With a known user, the ranks around that user are asked for with 10 positions of
        // context; otherwise positions 1 to 20.
        val options = detailInteractor
            .currentUserId
            ?.let { userId ->
                RankingRanksFetchOption.forUserContext(
                    rankingId = ranking.id,
                    userId = userId,
                    context = pageSize / 2
                )
            }
            ?: optionsWithWindow

        return rankingService
            .fetchRanks(options = options)
            .flatMap { ranksForOptions ->
                fetchRanksWithFallback(
                    options = options,
                    positionRankOptions = optionsWithWindow,
                    ranks = ranksForOptions,
                )
            }
    }

    /**
     * An empty user-context result is retried once with positions 1 to 20. Without a user the two
     * options are the same object, so an empty result is returned as it is.
     */
    private fun fetchRanksWithFallback(
        options: RankingRanksFetchOption,
        positionRankOptions: RankingRanksFetchOption,
        ranks: List<RankingRank>
    ): Promise<List<RankingRank>> = when {
        ranks.isEmpty() && options != positionRankOptions -> {
            rankingService.fetchRanks(positionRankOptions)
        }
        else -> Promise(value = ranks)
    }

    private fun fetchRankingUsers(rankList: List<RankingRank>): Promise<List<User>> {
        // Ranks are stored before their users are fetched; onRankingError clears them if the later
        // step fails.
        this@TenantDetailHomeInteractor.ranks = rankList

        val userIds = rankList.map { rank -> rank.userId }.distinct()
        // No ids means no service call, and an empty user list is returned.
        if (userIds.isEmpty()) {
            return Promise(value = emptyList())
        } else {
            return userService.getUsersWithPolicy(userIds, CachePolicy.cacheElseLoad)
        }
    }

    private fun storeRankingUsers(users: List<User>) {
        rankingUsers = users
        rankingLoading.setValue(value = false)
    }

    /**
     * Clears whatever was already stored, so no ranking is left without its users, then shows the
     * last month's top players instead.
     */
    private fun onRankingError(throwable: Exception) {
        ranks = null
        rankingUsers = null
        ranking = null
        loadPlayers()
    }

    // Players
    private fun loadPlayers() {
        val tenant = detailInteractor.tenant.value
        if (tenant != null && detailInteractor.isBookingAllowed()) {
            rankingLoading.setValue(true)
            val options = PaginationOptions().withSize(size = pageSize)
            // The summaries are kept outside the chain so the last step can pair them with the
            // fetched users.
            var summaries: List<MatchPlayerSummary> = emptyList()

            matchService
                .fetchTopPlayersSummaryLastMonth(tenant.id, options)
                .map { list ->
                    summaries = list
                    collectPlayerIds(summaries = list)
                }
                .flatMap { playerIds -> fetchUsers(userIds = playerIds) }
                .onFulfilled { users -> mapPlayersToUsers(summaries = summaries, users = users) }
                .always(::hideRankingLoading)
        }
    }

    private fun collectPlayerIds(summaries: List<MatchPlayerSummary>): List<Id> = summaries.map {
        summary -> summary.userId
    }

    private fun fetchUsers(userIds: List<Id>) = userService
        .getUsersWithPolicy(userIds, CachePolicy.cacheElseLoad)

    /**
     * Keeps summary order and drops summaries without a user: summaries [A, B, C] and users [C, A]
     * give [A, C].
     */
    private fun mapPlayersToUsers(summaries: List<MatchPlayerSummary>, users: List<User>) {
        rankingUsers = summaries.mapNotNullCatching { player ->
            findUserForPlayer(users = users, player = player)
        }
    }

    private fun findUserForPlayer(
        users: List<User>,
        player: MatchPlayerSummary
    ): User? {
        return users.find { user -> user.id == player.userId }
    }

    private fun hideRankingLoading() {
        rankingLoading.setValue(false)
    }

    // Player
    fun findMatchPlayer(userId: Id?): User? = userId?.let { id ->
        matchPlayers.find { user -> user.id == id }
    }

    // endregion

    fun load() {
        loadMatches()
        loadRankings()
    }

    /**
     * Prefers the configured description of the sport and falls back to the sport's own
     * description.
     */
    fun getSportName(): String {
        return configurationService.sportDescription(
            sportId = sportId
        ) ?: sportId.description
    }
}
