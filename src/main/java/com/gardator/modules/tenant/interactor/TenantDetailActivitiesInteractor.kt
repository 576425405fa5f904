/*
 * Holds the paging state for a club's activity list and turns the loaded pages into grouped
 * display items. loadPaginator builds an aggregator over four queues, one per activity kind, each
 * backed by a loader that fetches for the tenant currently held by TenantDetailInteractor and
 * falls back to its cached page when the request fails. The tournament and league loaders also
 * fetch registered users into loadedUsers, which player later reads to name people whose entries
 * carry only an id. buildItemGroups maps the aggregator's items with toItem, filters them by
 * status and groups them, using state shared in paginator, ownActivitiesOnly and loadedUsers.
 */
package com.gardator.modules.tenant.interactor

import com.dalsatia.model.activity.ActivityStatus
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.activity.LessonStatus
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueStatus
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityStatus
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.registeredPlayers
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IPlayerActivityService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.LeagueFetchOptions
import com.dalsatia.service.request.LessonFetchOptionsBuilder
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PlayerActivityFetchOptions
import com.dalsatia.service.request.SortingOptions
import com.dalsatia.service.request.TournamentFetchOptions
import com.dalsatia.service.request.withTenantIds
import com.gardator.common_utils.extension.anemone.localizedAmount
import com.gardator.common_utils.extension.anemone.registeredPlayers
import com.gardator.common_utils.model.ItemGroup
import com.gardator.foundation.extension.formatDateLocal
import com.gardator.foundation.pagination.PaginatorAggregator
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.modules.tenant.model.TenantDetailActivityInfoItem
import com.gardator.modules.tenant.model.TenantDetailActivityItem
import com.gardator.modules.tenant.model.TenantDetailActivityPlayerItem
import com.gardator.modules.tenant.model.TenantDetailActivityRestrictionItem
import com.gardator.modules.tenant.model.TenantDetailActivityStatusItem
import com.gardator.modules.tenant.model.TenantDetailActivityType
import java.util.Date

/**
 * Pages the club's tournaments, lessons, leagues and player activities (10 per page each), merged
 * by start date, and maps them to [TenantDetailActivityItem] grouped by month.
 */
class TenantDetailActivitiesInteractor(
    private val interactor: TenantDetailInteractor,
    private val activityService: IActivityService,
    private val configurationService: IConfigurationService,
    private val userService: IUserServiceCache,
    private val playerActivityService: IPlayerActivityService,
    private val playerActivitiesEnabled: Boolean
) {
    /**
     * Null until loadPaginator runs; getPaginator builds it on first use, so its callers never see
     * null.
     */
    private var paginator: PaginatorAggregator<Any>? = null
    /**
     * The current user's id as read when the paginator was built or last reset; null means no user
     * was present then.
     */
    private var pageUserId: Id? = null
    /**
     * Read only by buildItemGroups; when true, played and canceled items are kept too.
     */
    private var ownActivitiesOnly = false
    /**
     * Users fetched for tournament and league players, kept across pages and resets so each id is
     * requested once; player looks entries up with firstOrNull.
     */
    private val loadedUsers = mutableListOf<User>()

    /**
     * Calling it again replaces the aggregator and drops every page loaded so far. The comparator
     * puts the item with the earlier start date first; an item of any other type counts as Date(0)
     * and sorts before the rest.
     */
    fun loadPaginator() {
        pageUserId = interactor.getUserLiveData().value?.id
        paginator = PaginatorAggregator(
            paginators = listOf(
                PaginatorQueue(10, ::loadTournaments),
                PaginatorQueue(10, ::loadLessons),
                PaginatorQueue(10, ::loadLeagues),
                PaginatorQueue(10, ::loadPlayerActivities)
            ),
            by = { item1, item2 -> startDate(item1) < startDate(item2) }
        )
    }

    /**
     * The !! cannot fail because loadPaginator has just assigned paginator.
     */
    fun getPaginator(): PaginatorAggregator<Any> = paginator ?: run { loadPaginator(); paginator!! }

    /**
     * Drops the loaded pages when the current user changed since they were loaded.
     */
    fun resetPaginator() {
        // Equal ids, including both null, leave the pages untouched. Example: pages were loaded
        // with no user and then a user with id 7 appears, so the ids differ, pageUserId becomes 7
        // and the aggregator is reset. If no aggregator exists yet, getPaginator builds one first
        // and that fresh one is reset.
        val userId = interactor.getUserLiveData().value?.id
        if (userId != pageUserId) {
            pageUserId = userId
            getPaginator().reset()
        }
    }

    fun canShowActivities(): Boolean = interactor.isBookingAllowed()

    fun isOwnActivitiesOnly(): Boolean = ownActivitiesOnly

    fun setOwnActivitiesOnly(value: Boolean) {
        ownActivitiesOnly = value
    }

    fun getCurrentUserLiveData() = interactor.getUserLiveData()

    fun getTenantLiveData() = interactor.tenant

    /**
     * Unless all activities are shown, those already played or canceled are left out.
     */
    fun buildItemGroups(): List<ItemGroup<TenantDetailActivityItem>> =
        getPaginator().items
            .mapNotNull { toItem(it) }
            .filter { ownActivitiesOnly || (it.status != TenantDetailActivityStatusItem.Played && it.status != TenantDetailActivityStatusItem.Canceled) }
            .groupBy { startDate(it.data).formatDateLocal("MMMM yyyy") }
            .map { (title, items) -> ItemGroup(title, items) }

    private fun pagination(page: Int, pageSize: Int) = PaginationOptions().withPage(page).withSize(pageSize)

    /**
     * With no tenant it resolves to an empty page without a request. Only tournaments created up
     * to date are requested, sorted by start_date then created_at. The page resolves only after
     * its players' users are loaded, so toItem can name them; a failed fetch yields the cached
     * argument, or an empty list.
     */
    private fun loadTournaments(page: Int, pageSize: Int, date: Date, cached: List<Any>?): Promise<List<Any>> {
        val tenantId = interactor.tenant.value?.id ?: return Promise(emptyList())
        return activityService.fetchTournaments(
            TournamentFetchOptions.forTypes().withTenantId(tenantId).withToCreationDate(date),
            pagination(page, pageSize),
            SortingOptions("start_date,created_at", true)
        ).flatMap { tournaments ->
            loadUsers(tournaments.flatMap { tournament -> tournament.registeredPlayers.mapNotNull { it.userId } })
                .map { tournaments as List<Any> }
        }.recover { cached ?: emptyList() }
    }

    /**
     * There is no user lookup here, because lesson players carry their own name and picture, which
     * toItem passes to player.
     */
    private fun loadLessons(page: Int, pageSize: Int, date: Date, cached: List<Any>?): Promise<List<Any>> {
        val tenantId = interactor.tenant.value?.id ?: return Promise(emptyList())
        val options = LessonFetchOptionsBuilder().setTenantId(tenantId).setToCreationDate(date).build()
        return activityService.fetchLessons(options, pagination(page, pageSize), SortingOptions("start_date,created_at", true))
            .map { lessons -> lessons as List<Any> }
            .recover { cached ?: emptyList() }
    }

    /**
     * Follows the same flow as loadTournaments, starting from the open public league options, and
     * loads the players' users before the page resolves.
     */
    private fun loadLeagues(page: Int, pageSize: Int, date: Date, cached: List<Any>?): Promise<List<Any>> {
        val tenantId = interactor.tenant.value?.id ?: return Promise(emptyList())
        return activityService.fetchLeagues(
            LeagueFetchOptions.openPublic().withTenantId(tenantId).withToCreationDate(date),
            pagination(page, pageSize),
            SortingOptions("start_date,created_at", true)
        ).flatMap { leagues ->
            loadUsers(leagues.flatMap { league -> league.registeredPlayers.mapNotNull { it.userId } })
                .map { leagues as List<Any> }
        }.recover { cached ?: emptyList() }
    }

    private fun loadPlayerActivities(page: Int, pageSize: Int, date: Date, cached: List<Any>?): Promise<List<Any>> {
        // The flag is checked before the tenant, so a disabled queue never reads the tenant and
        // always yields empty pages. Unlike the other loaders, this request has no creation-date
        // bound and no sorting.
        if (!playerActivitiesEnabled) return Promise(emptyList())
        val tenantId = interactor.tenant.value?.id ?: return Promise(emptyList())
        return playerActivityService.fetchActivities(PlayerActivityFetchOptions().withTenantIds(listOf(tenantId)), pagination(page, pageSize))
            .map { activities -> activities as List<Any> }
            .recover { cached ?: emptyList() }
    }

    /**
     * Users already loaded are not asked again; a failed lookup keeps the activities.
     */
    private fun loadUsers(userIds: List<Id>): Promise<List<User>> {
        // Example: ids [3, 3, 5] with user 5 already loaded ask only for [3]. On success the new
        // users are appended and a copy of the whole list is returned. On failure the list so far
        // is returned, so the caller's page still resolves.
        val missing = userIds.distinct().filter { id -> loadedUsers.none { it.id == id } }
        if (missing.isEmpty()) return Promise(loadedUsers.toList())
        return userService.getUsersWithPolicy(missing, CachePolicy.cacheElseLoad)
            .map { users -> loadedUsers.addAll(users); loadedUsers.toList() }
            .recover { loadedUsers.toList() }
    }

    /**
     * Orders the merged pages and also feeds formatDateLocal for both the month group and the row
     * date.
     */
    private fun startDate(data: Any): Date = when (data) {
        is Tournament -> data.startDate
        is Lesson -> data.startDate
        is League -> data.startDate
        is PlayerActivity -> data.startDate
        else -> Date(0)
    }

    private fun player(userId: Id?, name: String?, photo: String?): TenantDetailActivityPlayerItem {
        // An explicit name wins over the cached user's full name, and an explicit photo over the
        // cached picture. With no name and no cached user the row becomes Empty, as for a
        // tournament player whose user failed to load. The last flag is true only when the id is
        // non-null and equals the current user's id.
        val user = loadedUsers.firstOrNull { it.id == userId }
        val displayName = name ?: user?.fullName ?: return TenantDetailActivityPlayerItem.Empty
        return TenantDetailActivityPlayerItem.Player(
            userId?.toString(), displayName, photo ?: user?.picture,
            userId != null && userId == interactor.getUserLiveData().value?.id
        )
    }

    private fun toItem(data: Any): TenantDetailActivityItem? {
        // Each branch yields the type, title, players and player limit together. Only lessons and
        // player activities have a limit, and only those pass names and pictures from the entry
        // itself. A type outside the four yields null, which buildItemGroups drops.
        val (type, title, players, maxPlayers) = when (data) {
            is Tournament -> Quad(TenantDetailActivityType.tournament, data.name, data.registeredPlayers.map { player(it.userId, null, null) }, null)
            is Lesson -> Quad(TenantDetailActivityType.lesson, data.name, data.registeredPlayers.map { player(it.userId, it.name, it.picture) }, data.maxPlayers)
            is League -> Quad(TenantDetailActivityType.league, data.leagueName, data.registeredPlayers.map { player(it.userId, null, null) }, null)
            is PlayerActivity -> Quad(TenantDetailActivityType.playerActivity, data.name, data.players.map { player(it.userId, it.name, it.picture) }, data.registrationInfo.maxPlayers)
            else -> return null
        }
        val status = when (data) {
            is Tournament -> activityStatus(data.status, null)
            is Lesson -> when (data.status) {
                // Only an open-registration lesson shows a price. Any lesson status not named here
                // maps to Canceled, so such a lesson is filtered out while ownActivitiesOnly is
                // false.
                LessonStatus.registrationOpen -> TenantDetailActivityStatusItem.Pending(data.price.localizedAmount(), null)
                LessonStatus.registrationClosed -> TenantDetailActivityStatusItem.Closed
                LessonStatus.inProgress -> TenantDetailActivityStatusItem.Playing
                LessonStatus.played -> TenantDetailActivityStatusItem.Played
                else -> TenantDetailActivityStatusItem.Canceled
            }
            is League -> when (data.status) {
                // Pending and open leagues both show as Pending, with no price.
                LeagueStatus.pending, LeagueStatus.open -> TenantDetailActivityStatusItem.Pending(null, null)
                LeagueStatus.inProgress -> TenantDetailActivityStatusItem.Playing
                LeagueStatus.played -> TenantDetailActivityStatusItem.Played
                LeagueStatus.canceled -> TenantDetailActivityStatusItem.Canceled
            }
            is PlayerActivity -> when (data.status) {
                // The price is optional here, so Pending may carry a null amount.
                PlayerActivityStatus.pending -> TenantDetailActivityStatusItem.Pending(data.registrationInfo.price?.localizedAmount(), null)
                PlayerActivityStatus.inProgress -> TenantDetailActivityStatusItem.Playing
                PlayerActivityStatus.played -> TenantDetailActivityStatusItem.Played
                PlayerActivityStatus.canceled -> TenantDetailActivityStatusItem.Canceled
            }
            else -> return null
        }
        // The icon is always null and the info always shows no restriction. The summary shows the
        // count over the limit when a limit exists, so 3 players with a limit of 8 give 3/8;
        // otherwise it shows just 3.
        return TenantDetailActivityItem(
            type = type,
            data = data,
            activityIcon = null,
            date = startDate(data).formatDateLocal("EEE d MMM, HH:mm"),
            title = title,
            info = TenantDetailActivityInfoItem.Restrictions(TenantDetailActivityRestrictionItem.None),
            players = players,
            playersSummary = if (maxPlayers != null) "${players.size}/$maxPlayers" else "${players.size}",
            status = status
        )
    }

    /**
     * Its one caller passes a null price, so tournaments show Pending without an amount.
     */
    private fun activityStatus(status: ActivityStatus, price: String?) = when (status) {
        ActivityStatus.pending -> TenantDetailActivityStatusItem.Pending(price, null)
        ActivityStatus.inProgress -> TenantDetailActivityStatusItem.Playing
        ActivityStatus.played -> TenantDetailActivityStatusItem.Played
        ActivityStatus.canceled -> TenantDetailActivityStatusItem.Canceled
    }

    /**
     * Lets each when-branch in toItem return four values that are destructured in one statement.
     */
    private data class Quad(val type: TenantDetailActivityType, val title: String, val players: List<TenantDetailActivityPlayerItem>, val maxPlayers: Int?)
}
