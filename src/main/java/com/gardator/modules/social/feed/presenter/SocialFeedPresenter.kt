/*
 * Presenter for a social feed screen. It loads activities page by page through a PaginatorQueue
 * and, on the first timeline page, merges in a pinned post and featured posts. It maps the
 * activities to list items, adds user suggestions, a welcome post, a pagination cell and a premium
 * banner where they apply, and pushes the result to the view. It also routes taps on posts, links,
 * tags, tenants and the add-new menu to navigation intents. The fields user, firstActivity,
 * proPlayers, suggestions and loadingSuggestions are shared state; every async completion calls
 * renderFeed, which rebuilds the whole list from that state.
 */
package com.gardator.modules.social.feed.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserOrigins
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.dalsatia.model.social.SocialFeedFetchName
import com.dalsatia.model.social.SocialReactionType
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.ISocialService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.toggleLike
import com.dalsatia.service.request.FeedPaginationOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.gardator.common_utils.event.CommonEvent
import com.gardator.common_utils.manager.IContactSyncManager
import com.gardator.common_utils.model.AddNewElementBottomItem
import com.gardator.common_utils.model.HomeMenuBottomItemType
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.putOrRemove
import com.gardator.foundation.observable.whenValue
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.event.PlayOrigin
import com.gardator.modules.social.event.PostHeaderType
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.feed.mapper.SocialActivityMapper
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.feed.model.SocialFeedListItemType
import com.gardator.modules.social.feed.model.SocialFeedListState
import com.gardator.modules.social.feed.model.SocialFeedWelcomeListItem
import com.gardator.modules.social.feed.view.ISocialFeedView
import com.gardator.modules.social.remoteConfig.ISocialRemoteConfigurationProvider
import com.gardator.modules.social.shared.model.SocialUserItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.bestKnownCoordinate
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.compose.icons.GardatorIcon
import com.synedor.core.IView
import com.synedor.utils.Context
import com.synedor.utils.getString
import java.util.Date
import com.gardator.modules.social.extension.view

class SocialFeedPresenter(
    private val externalIntents: SocialIntentProvider.External,
    private val internalIntents: SocialIntentProvider.Internal,
    private val eventManager: IAppEventManager,
    private val contactSyncManager: IContactSyncManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val peopleService: IPeopleService,
    remoteConfig: ISocialRemoteConfigurationProvider,
    private val socialService: ISocialService,
    private val tenantService: ITenantService,
    private val userService: IUserService,
    private val targetUserId: Id?,
    private val isUserProfile: Boolean,
    private val isMyProfile: Boolean = false,
    private val suggestionView: IView?
) : Presenter<ISocialFeedView>() {

    /**
     * Current user as last resolved by fetchCurrentUser in reload. Once set, fetchCurrentUser
     * returns it without a new fetch, and buildWelcomeItem and openProfile use it.
     */
    private var user: User? = null

    /**
     * Holds the paginator page number seen at the last analytics fetch, not a count.
     * loadSocialProfile compares against it so it fetches once per page change.
     */
    private var lastFetchedCount: Int = 0
    /**
     * Guard for loadSuggestionsOnce so suggestion requests never overlap. buildSuggestionsItem
     * also passes it to the view as the loading flag.
     */
    private var loadingSuggestions: Boolean = false
    /**
     * Pinned post from the last first-page fetch. fetchActivities reuses it for page 0 so the
     * pinned feed is not fetched again. reload(reset = true) clears it to force a refetch.
     */
    private var firstActivity: SocialActivity? = null
    private var proPlayers: List<User> = emptyList()
    private var suggestions: List<User> = emptyList()
    private val sourceName = "Feed"

    //region Properties
    private val fallbackId: Id? = remoteConfig.fallbackUserId?.let { Id(it) }
    private val showHeader: Boolean = remoteConfig.showFeedHeader
    private val proSuggestionsEnabled: Boolean = remoteConfig.displayProUserSuggestions()
    private val userFeedId: String = remoteConfig.userFeedId
    private val pinnedUserId: String = remoteConfig.pinnedUserId
    private val showSuggestions: Boolean = remoteConfig.suggestedPostsEnabled
    private val suggestionsPerGroup: Int = remoteConfig.suggestedProPlayersSpread()
    /**
     * Pages hold 20 items. Each page request goes to fetchActivities with the paginator's page
     * index and size.
     */
    private val paginator = PaginatorQueue(20) { page, pageSize, _, _ -> fetchActivities(page, pageSize) }
    /**
     * Last shown image index per feed item, written by onImageShown and read by mapActivityToItem,
     * which falls back to 0.
     */
    private var imageIndices = mutableMapOf<Any, Int>()
    //endregion

    //region Actions
    private fun openNewPost() {
        navigationManager.show(internalIntents.createPostIntent(), NavigationAnimation.present)
    }

    private fun openNewResult(): INavigationIntent? {
        // Returns the intent it showed, or null when no friends intent is available and nothing is
        // shown.
        return externalIntents.friendsIntent()?.let { navigationManager.show(it, NavigationAnimation.present); it }
    }

    private fun openMatches() {
        eventManager.post(SocialEvent.socialPostHeaderClicked(PostHeaderType.openMatches))
        externalIntents.homeIntent()?.let { navigationManager.show(it) }
    }

    private fun updateViewFlags() {
        view?.setFeedMode(isUserProfile, isMyProfile, showHeader)
    }
    //endregion

    //region Public
    fun observeActivities() {
        // Each call requests the next page and redraws once it arrives.
        paginator.loadNextPage().onFulfilled { renderFeed() }
    }

    fun reload(reset: Boolean = true) {
        // A reset drops cached suggestions and the pinned post and keeps only the first page.
        // Without it, the existing pages and caches are kept and only reloaded.
        if (reset) {
            proPlayers = emptyList()
            suggestions = emptyList()
            firstActivity = null
            paginator.trimPages(1)
        }

        // The feed and the current user load in parallel. renderFeed runs in always, so the list
        // is redrawn even when one of them fails and an error bar is shown.
        whenAll(paginator.load(true), fetchCurrentUser())
            .onFulfilled { user = it.value2 }
            .fail2 { messageBarManager.showError(Context.getString2(R.string.y0)) }
            .always { renderFeed() }

        // Does nothing if suggestions are already loaded or loading.
        loadSuggestionsOnce()
    }

    override fun onResume() {
        super.onResume()
        updateViewFlags()
        reload(reset = false)
        // Contact sync and the suggestions it affects apply only to the user's own profile shown
        // in timeline mode, the same condition renderFeed uses.
        if (isMyProfile && !isUserProfile) observeContactSync()
        // Draws the cached state right away, before the reload above completes.
        renderFeed()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        updateViewFlags()
        // Attaches the external suggestion view only under the same own-profile timeline
        // condition.
        if (isMyProfile && !isUserProfile) suggestionView?.let { view?.addChildView(it) }
    }

    fun onCreatePostClicked() = openAddNewMenu()

    fun onLinkClicked(post: SocialFeedListItem, url: String) {
        // Each guard returns silently: non-activity items, URLs with no intent, and sessions with
        // no user id do nothing.
        val activity = post.data as? SocialActivity ?: return
        val intent = externalIntents.externalUrlIntent(url) ?: return
        val id = currentUserId() ?: return
        eventManager.post(SocialEvent.socialPostLinkClicked(id, activity.id))
        navigationManager.show(intent)
    }

    fun onPostClicked(item: SocialFeedListItem) {
        (item.data as? SocialActivity)?.let { activity ->
            navigationManager.show(internalIntents.detailPostIntent(activity))
        }
    }

    fun openPostDetail(item: SocialFeedListItem) {
        navigationManager.show(internalIntents.postOptionsFeedIntent(item))
    }

    fun openUserProfileById(userId: String, fromTag: Boolean) {
        userService.fetchUser(Id(userId)).onFulfilled { user ->
            if (fromTag) eventManager.post(SocialEvent.tagSelected(currentUserId(), user.id.value, "Post"))
            externalIntents.userProfileIntent(user, null)?.let { navigationManager.show(it) }
        }.fail2 { messageBarManager.reportError(it) }
    }

    fun loadTenant(tenantId: String) {
        // Shows the loading state while the tenant is fetched. always then calls renderFeed to
        // restore the feed, on success or failure.
        view?.showFeed(SocialFeedListState.Loading)
        tenantService.fetchTenant(TenantId(tenantId))
            .onFulfilled { tenant ->
                externalIntents.tenantSportIntent(tenant, null)?.let { navigationManager.show(it) }
            }
            .fail2 { messageBarManager.reportError(it) }
            .always { renderFeed() }
    }

    fun openProfile() {
        val currentUser = user ?: return
        externalIntents.userProfileIntent(currentUser, null)?.let { navigationManager.show(it) }
    }

    fun onImageShown(item: SocialFeedListItem, imageIndex: Int) {
        // Stores the shown image index under the item's id so the next mapping can read it back.
        imageIndices.putOrRemove(item.id, imageIndex)
        val activity = item.data as? SocialActivity ?: return

        val likeReactionVerb = "Like"
        // The reaction event is posted only when the activity has no own like yet, before the
        // toggle request is sent.
        if (activity.ownReactions[SocialReactionType.like].isNullOrEmpty()) {
            eventManager.post(SocialEvent.socialPostReaction(activity, activity.taggedUsers.size, likeReactionVerb))
        }

        // Reloads without reset whether the toggle succeeds or fails, so the list shows the server
        // state.
        socialService
            .toggleLike(activity)
            .fail2 { messageBarManager.showError(R.string.x0) }
            .always { reload(reset = false) }
    }

    fun onVideoViewed(post: SocialFeedListItem) {
        eventManager.post(SocialEvent.socialPostVideoViewed(post.actor.id, post.id, PlayOrigin.feed))
    }

    /** Resolves the current user: prefers local [user]; otherwise fetches the configured fallback user, or emits null if there is none. */
    fun fetchCurrentUser(): Promise<User?> = when {
        user != null -> Promise(user)
        fallbackId != null -> userService.fetchUser(fallbackId).map<User?> { it }.thenReturn(null)
        else -> Promise(null)
    }

    /**
     * Reads the session observable's current value synchronously. It is null when no session is
     * present.
     */
    fun currentUserId(): Id? = userService.observeUserSession().value
    //endregion

    //region Private
    private fun fetchActivities(page: Int, pageSize: Int): Promise<List<SocialActivity>> {
        // Cursor paging: later pages send the id of the last loaded item, and page 0 sends none.
        val lastId = if (page != 0) paginator.items.lastOrNull()?.id else null
        // A target user id takes priority over the session user. With neither, the page promise
        // fails with the denied exception.
        val userId = targetUserId ?: currentUserId() ?: return Promise(AnemoneException.denied)

        // Timeline when the screen is not a profile; otherwise private for the user's own profile
        // and user feed for anyone else's.
        val fetchName = when {
            !isUserProfile -> SocialFeedFetchName.TIMELINE
            isMyProfile -> SocialFeedFetchName.PRIVATE
            else -> SocialFeedFetchName.USER_FEED
        }

        // The pinned feed is fetched only for timeline page 0 when both config ids are set and
        // pinnedUserId differs from the cached firstActivity id. Otherwise page 0 reuses
        // firstActivity and later pages get null.
        val pinnedPromise = when {
            pinnedUserId.isNotEmpty()
                && userFeedId.isNotEmpty()
                && page == 0
                && fetchName == SocialFeedFetchName.TIMELINE
                && pinnedUserId != firstActivity?.id?.value ->
                socialService.fetchUserFeed(Id(pinnedUserId), SocialFeedFetchName.USER_FEED, Id(userFeedId)).map<SocialActivity?> { it }.thenReturn(null)
            page == 0 -> Promise<SocialActivity?>(firstActivity)
            else -> Promise<SocialActivity?>(null)
        }
        val feedPageOptions = FeedPaginationOptions().withLastPostId(lastId).withSize(pageSize)
        val feedPagePromise = socialService.fetchUserFeedPage(userId, fetchName, feedPageOptions)
        // Featured posts, five at most, come only with timeline page 0 when suggested posts are
        // enabled.
        val featuredPageOptions = FeedPaginationOptions().withSize(5)
        val featuredPromise = when {
            showSuggestions && page == 0 && fetchName == SocialFeedFetchName.TIMELINE ->
                socialService.fetchFeedPage(featuredPageOptions).thenReturn(emptyList())
            else -> Promise(emptyList())
        }

        // The pinned post and the first page posts go ahead of the featured posts; the rest fills up the page
        return whenAll(pinnedPromise, featuredPromise, feedPagePromise).mapInternal(true) { (pinnedActivity, featuredActivities, allPosts) ->
            val activitiesList = mutableListOf<SocialActivity>()
            // Mutable copy from which pinned, featured and already placed posts are removed.
            val mutableList = allPosts.toMutableList()

            // Cached for the next page-0 fetch, including null when no pinned post came back.
            firstActivity = pinnedActivity
            // The pinned post is flagged as suggested, goes first, and any copy of it in the
            // regular page is dropped.
            pinnedActivity?.let {
                it.isSuggested = true
                activitiesList.add(it)
                mutableList.removeAll { post -> post.id == it.id }
            }

            // Drops regular posts that also appear as featured, so the featured copies inserted
            // below are not duplicated.
            featuredActivities.forEach { featured ->
                mutableList.removeAll { it.id == featured.id }
            }

            // Decides how many regular posts go ahead of the featured block: one when 1 to 4
            // remain, two when more than 5 remain, and none for 0 or exactly 5. For example, with
            // pageSize 20, one pinned post, 25 remaining posts and 5 featured: 2 lead, giving 3,
            // then featured makes 8, then 12 fill the rest for 20 in total.
            when (mutableList.size) {
                in 1..4 -> {
                    activitiesList.add(mutableList[0])
                    mutableList.removeAt(0)
                }
                else -> {
                    if (mutableList.size > 5) {
                        repeat(2) {
                            activitiesList.add(mutableList[0])
                            mutableList.removeAt(0)
                        }
                    }
                }
            }

            activitiesList.addAll(featuredActivities)
            // Can be zero or negative when the lead and featured posts already fill the page. The
            // fill step below is then skipped.
            val available = pageSize - activitiesList.size
            // Fills from the front of the remaining list, limited both by free slots and by the
            // posts left.
            val amountToFill = if (available > mutableList.size) mutableList.size else available

            if (amountToFill > 0) {
                repeat(amountToFill) { index ->
                    activitiesList.add(mutableList[index])
                }
            }

            activitiesList.toList()
        }
    }

    private fun renderFeed() {
        // Flagged activities are never rendered, though they stay in the paginator.
        val activities = paginator.items.filter { !it.isFlagged }
        val items: MutableList<SocialFeedListItemType>

        when {
            // The loading state replaces the list only when nothing is loaded yet. Once items
            // exist, a load in progress shows the list.
            activities.isEmpty() && paginator.isLoading -> {
                view?.showFeed(SocialFeedListState.Loading)
                return
            }

            else -> {
                items = activities.map(::mapActivityToItem).toMutableList()

                if (isMyProfile && !isUserProfile) {
                    // The suggestions row goes at the computed index, and the welcome post goes
                    // last once no more pages can load.
                    items.add(suggestionInsertIndex(activities), buildSuggestionsItem())
                    if (!paginator.canLoadMore) items.add(buildWelcomeItem(user))
                }
            }
        }

        // The trailing cell is present while more pages can load.
        if (paginator.canLoadMore) { items.add(SocialFeedListItemType.paginationCell) }

        when {
            // The list is empty only when there are no visible activities, the screen is not the
            // own-profile timeline, and no more pages remain.
            items.isEmpty() -> view?.showFeed(SocialFeedListState.Empty)
            else -> {
                val currentUser = userService.user.value
                // When no user is known, the user is treated as premium and no banner is inserted.
                val isPremiumUser = currentUser?.isPremium ?: true
                if (!isPremiumUser) {
                    // Add premiumBanner at the beginning of items list
                    items.add(0, SocialFeedListItemType.premiumBanner)
                }
                view?.showFeed(SocialFeedListState.Results(items))
            }
        }

        // Receives the count of unflagged activities, not the number of list items.
        loadSocialProfile(activities.size)
    }

    private fun loadSocialProfile(postCount: Int) {
        // Fetches only when the page number has changed since the last call. Repeated renders of
        // the same page post no analytics events.
        if (paginator.pageNumber != lastFetchedCount) {
            lastFetchedCount = paginator.pageNumber
            peopleService.fetchPendingRequests().onFulfilled { socialUser ->
                eventManager.post(SocialEvent.socialProfileFetch(userService.user.value, socialUser))
                eventManager.post(SocialEvent.socialFeedLoaded(postCount, socialUser.followers, paginator.pageNumber, !paginator.canLoadMore))
            }
        }
    }

    /** Returns the index where the suggestions group should be inserted based on activity count and position. */
    private fun suggestionInsertIndex(activities: List<SocialActivity>): Int {
        // Short feeds of 3 to 6 items whose second activity is suggested put the group right after
        // the first item. The size check keeps activities[1] in range.
        if (activities.size < 7 && activities.size > 2 && activities[1].isSuggested) return 1
        // Otherwise the group goes before the first non-suggested activity more than 10 days old,
        // capped at 5. If there is none, it goes at the end, also capped at 5. For example, 3
        // recent activities give index 3, and 12 recent ones give 5.
        val index = activities.findFirstIndexInList { !it.isSuggested && it.createdAt.daysBetween(Date()) > 10 }
        return minOf(5, index ?: activities.size)
    }

    private fun observeContactSync() {
        // After a sync, the cached suggestions and the loading flag are cleared. This lets the
        // next loadSuggestionsOnce, run by reload, fetch them again; this method does not fetch
        // them itself.
        contactSyncManager.syncIfAllowed().onFulfilled {
            proPlayers = emptyList()
            suggestions = emptyList()
            loadingSuggestions = false
            renderFeed()
        }
    }

    private fun buildWelcomeItem(user: User?) = SocialFeedListItemType.emptyWelcomePost(
        SocialFeedWelcomeListItem(
            actor = (SocialUserItem(
                id = user?.id?.description ?: "3",
                name = user?.fullName ?: "Courtside",
                picture = user?.picture,
                null
            )),
            videoUrl = Context.getString2(R.string.L)
        )
    )

    //region Suggestions
    private fun mapUserItem(user: User, isProPlayer: Boolean): SocialUserItem {
        val userRelations = user.userRelations

        // The origin with the lowest enum ordinal decides the text, and a user without relations
        // or origins gets an empty description.
        val description = when (userRelations?.getOrigins()?.sortedBy { it.ordinal }?.firstOrNull()) {
            null -> ""
            UserOrigins.fromMatches -> {
                // A separate format string is used when exactly one match or friend is in common.
                if (userRelations?.getMatchesInCommon() == 1) Context.getFormattedString(com.gardator.common_utils.R.string.P2, userRelations?.getMatchesInCommon().toString())
                else Context.getFormattedString(com.gardator.common_utils.R.string.Q2, userRelations?.getMatchesInCommon().toString())
            }
            UserOrigins.fromFriends -> {
                if (userRelations?.getFriendsInCommon() == 1) Context.getFormattedString(com.gardator.common_utils.R.string.R2, userRelations?.getFriendsInCommon().toString())
                else Context.getFormattedString(com.gardator.common_utils.R.string.S2, userRelations?.getFriendsInCommon().toString())
            }
            UserOrigins.fromAgenda -> Context.getString2(com.gardator.common_utils.R.string.M2)
            UserOrigins.fromGoogle -> Context.getString2(com.gardator.common_utils.R.string.O2)
            UserOrigins.fromFacebook -> Context.getString2(com.gardator.common_utils.R.string.N2)
        }
        return SocialUserItem(
            id = user.id.value,
            name = user.fullName,
            picture = user.picture,
            null,
            isProPlayer = isProPlayer,
            userRelations = description
        )
    }

    private fun buildSuggestionsItem(): SocialFeedListItemType {
        // With pro suggestions on, each pro player is followed by up to suggestionsPerGroup
        // non-pro suggestions, and the leftovers go at the end. For example, 2 pros, a group size
        // of 3 and 8 others give pro1, s1–s3, pro2, s4–s6, s7, s8.
        val mappedSuggestions = if (proSuggestionsEnabled) {
            val proPlayerIds = proPlayers.map { it.id }
            // Users already listed as pro players are removed, so no one appears twice.
            val remainingSuggestions = suggestions.filter { it.id !in proPlayerIds }.toMutableList()
            val groupedSuggestions = mutableListOf<SocialUserItem>()

            proPlayers.forEach { proPlayer ->
                groupedSuggestions.add(mapUserItem(proPlayer, isProPlayer = true))

                val chunk = remainingSuggestions.subList(
                    0,
                    if (suggestionsPerGroup > remainingSuggestions.size) remainingSuggestions.size else suggestionsPerGroup
                )

                groupedSuggestions.addAll(chunk.map { mapUserItem(it, isProPlayer = it.isProPlayer ?: false) })
                remainingSuggestions.removeAll(chunk)
            }
            groupedSuggestions + remainingSuggestions.map { mapUserItem(it, isProPlayer = it.isProPlayer ?: false) }
        } else {
            suggestions.map { mapUserItem(it, isProPlayer = it.isProPlayer ?: false) }
        }.toMutableList()

        return SocialFeedListItemType.userSuggestions(
            users = mappedSuggestions,
            loading = loadingSuggestions,
            contactPermission = contactSyncManager.getPermissionStatus() == ContactManagerPermission.authorized
        )
    }

    private fun loadSuggestionsOnce() {
        // Returns early while a load is running or after suggestions have arrived. An empty result
        // from the server allows a later retry.
        if (loadingSuggestions || suggestions.isNotEmpty()) return
        loadingSuggestions = true
        // Waits until contact sync is no longer in progress, so the suggestions include synced
        // contacts.
        contactSyncManager.syncInProgress.whenValue { !it }.flatMap {
            val paginationOptions = PaginationOptions().withSize(20)
            // Pro suggestions are requested only when enabled. Both requests use a page of 20 and
            // the best known location.
            val proSuggestionsPromise = when {
                proSuggestionsEnabled -> peopleService.fetchSuggestions(
                    options = PeopleSuggestionsFetchOptions.ofProfessionals().withCoordinate(locationManager.bestKnownCoordinate),
                    pagination = paginationOptions
                )
                else -> Promise(emptyList())
            }
            val suggestionsPromise = peopleService.fetchSuggestions(
                options = PeopleSuggestionsFetchOptions.ofFollow().withCoordinate(locationManager.bestKnownCoordinate),
                pagination = paginationOptions
            )
            whenAll(
                proSuggestionsPromise.thenReturn(emptyList()),
                suggestionsPromise.thenReturn(emptyList())
            ).onFulfilled {
                // Both lists and the loading flag are updated together before the redraw, so the
                // row never shows a half-updated state.
                proPlayers = it.value1
                suggestions = it.value2
                loadingSuggestions = false
                renderFeed()
            }
        }
        // Immediate redraw so the suggestions row shows its loading state while the requests run.
        renderFeed()
    }
    //endregion

    //region Add new BottomMenu
    private fun openAddNewMenu() {
        // The add-new event is posted before the menu opens, with this screen's source name.
        eventManager.post(CommonEvent.addNewItem(sourceName))
        // Both menu entries share one callback, which routes by item type.
        val avatarConfig = listOf(
            AddNewElementBottomItem(
                title = getString(R.string.g),
                icon = GardatorIcon.interfaceImage24,
                type = HomeMenuBottomItemType.newPost,
                callback = { onAddNewItemSelected(it) }
            ),
            AddNewElementBottomItem(
                title = getString(R.string.i),
                icon = GardatorIcon.sportsclubsScore24,
                type = HomeMenuBottomItemType.newResult,
                callback = { onAddNewItemSelected(it) }
            )
        )

        navigationManager.show(internalIntents.contextualMenuIntent(avatarConfig))
    }

    private fun onAddNewItemSelected(item: IBottomMenuItem) {
        // Items of any other type are ignored.
        when {
            item !is AddNewElementBottomItem -> return
            item.type !is HomeMenuBottomItemType -> return
        }
        when (item.type) {
            HomeMenuBottomItemType.newPost -> openNewPost()
            // The returned intent is not used here.
            HomeMenuBottomItemType.newResult -> openNewResult()
        }
    }

    private fun mapActivityToItem(activity: SocialActivity): SocialFeedListItemType {
        // A new mapper is created for each activity. The open-matches callback is passed to it for
        // match content.
        val mapper: SocialActivityMapper = SocialActivityMapper()
        val currentUserId = currentUserId()
        // Looks up the index stored by onImageShown, using the activity id value as the key.
        val imageIndex = imageIndices[activity.id.value] ?: 0

        val listItem = mapper.toListItem(
            activity ,
            currentUserId,
            imageIndex
        ) { openMatches() }

        // Content this client does not know becomes the update-needed cell instead of a post.
        return when(activity.content) {
            is SocialActivityContent.match -> SocialFeedListItemType.match(listItem)
            is SocialActivityContent.plain -> SocialFeedListItemType.post(listItem)
            is SocialActivityContent.unknown -> SocialFeedListItemType.updateNeeded
        }
    }

    //endregion

    class Defaults {
        companion object
    }
}
