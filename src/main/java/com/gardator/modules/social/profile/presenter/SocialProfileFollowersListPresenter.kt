/*
 * Drives a profile screen that lists the followers and the followed users of `user` as two
 * paginated sections, with search, section switching and follow/unfollow toggling. Each section
 * has its own PaginatorQueue of 30-item pages, whose load handler queries peopleService and then
 * fetches full user records by id. refreshView rebuilds the whole view state each time from the
 * queue items, selectedSection, the counts on socialUser and followedIds. onViewAttached loads the
 * first page of both queues, search resets and reloads both, and loadMore pages only the selected
 * one.
 */
package com.gardator.modules.social.profile.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialUser
import com.dalsatia.service.IUserService
import com.dalsatia.service.cache.peopleCache.IPeopleServiceCache
import com.dalsatia.service.request.PaginationOptions
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.event.UserFollowSource
import com.gardator.modules.social.profile.view.ISocialProfileFollowersListView
import com.gardator.modules.social.profile.view.SocialFollower
import com.gardator.modules.social.profile.view.SocialProfileFollowersListState
import com.gardator.modules.social.profile.view.SocialProfileFollowersSection
import com.gardator.modules.social.profile.view.SocialProfileFollowersSectionState
import com.gardator.modules.social.profile.view.SocialProfileFollowersSectionStateStatus
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import java.util.Date
import com.gardator.modules.social.extension.view

class SocialProfileFollowersListPresenter(
    private val internalIntentProvider: SocialIntentProvider.Internal,
    private val externalIntentProvider: SocialIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val peopleService: IPeopleServiceCache,
    private val peopleInteractionsManager: IPeopleInteractionsManager,
    private var selectedSection: SelectedSection,
    private var socialUser: SocialUser,
    private val user: User,
    private val userService: IUserService,
    private val appEventManager: IAppEventManager
) : Presenter<ISocialProfileFollowersListView>() {

    /**
     * Chooses which queue loadMore pages, through selectedQueue, and which section is built with
     * isSelected set.
     */
    enum class SelectedSection {
        followers,
        following
    }

    /**
     * Holds the last query from search after getNonEmpty. Both fetch handlers read it each time
     * they run, so a reload picks up the current value.
     */
    private var searchQuery: String? = null

    /**
     * Ids of users with a follow or unfollow request in flight; toFollower turns membership into
     * the row's isLoading flag. It is always replaced whole through setFollowedIds, which also
     * redraws. Toggling the same user twice adds the id twice, and each revert removes one copy,
     * so the row stays loading until both requests finish.
     */
    private var followedIds: List<Id> = emptyList()

    /**
     * Page number and size come from the queue, and the items it exposes feed
     * buildFollowersSection.
     */
    private val followersQueue = PaginatorQueue(
        pageSize = 30,
        loadHandler = ::fetchFollowers
    )

    private val followingQueue = PaginatorQueue(
        pageSize = 30,
        loadHandler = ::fetchFollowing
    )

    /**
     * itsMe is true only when the session's user id equals the profile owner's id. Errors along
     * the chain go to the message bar through onFollowersError.
     */
    private fun fetchFollowers(
        page: Int,
        size: Int,
        firstPageFetched: Date,
        queue: List<User>?
    ): Promise<List<User>> {
        return peopleService.fetchFollowers(
            userId = user.id,
            itsMe = user.id == getLoggedUserId(),
            withName = searchQuery?.getNonEmpty(),
            pagination = PaginationOptions()
                .withPage(page)
                .withSize(size)
        )
            .flatMap(::loadSocialUsers)
            .fail(::onFollowersError)
            .thenReturn(queue ?: emptyList())
    }

    private fun fetchFollowing(
        page: Int,
        size: Int,
        firstPageFetched: Date,
        queue: List<User>?
    ): Promise<List<User>> {
        return peopleService.fetchFriends(
            userId = user.id,
            itsMe = user.id == getLoggedUserId(),
            withName = searchQuery?.getNonEmpty(),
            pagination = PaginationOptions()
                .withPage(page)
                .withSize(size)
        )
            .flatMap(::loadFollowingSocialUsers)
            .fail(::onFollowingError)
            .thenReturn(queue ?: emptyList())
    }

    /**
     * An empty page short-circuits to an already fulfilled empty promise without calling the
     * service; otherwise the page's ids are sent to fetchUsersById to load full user records.
     */
    private fun loadSocialUsers(
        users: List<User>
    ): Promise<List<User>> {
        return if (users.isEmpty()) {
            Promise(emptyList())
        } else {
            peopleService.fetchUsersById(users.map { it.id })
        }
    }

    private fun onFollowersError(
        error: Exception
    ) {
        messageBarManager.reportError(error)
    }

    /**
     * Same short-circuit for the following section: an empty page makes no fetchUsersById call.
     */
    private fun loadFollowingSocialUsers(
        users: List<User>
    ): Promise<List<User>> {
        return if (users.isEmpty()) {
            Promise(emptyList())
        } else {
            peopleService.fetchUsersById(users.map { it.id })
        }
    }

    private fun onFollowingError(
        error: Exception
    ) {
        messageBarManager.reportError(error)
    }

    /**
     * The id is marked in flight before anything else, so the row shows its spinner while the
     * chain below runs. The always block clears the mark after both success and failure.
     */
    private fun followUser(
        user: User
    ) {
        // Mark the request as in progress
        setFollowedIds(followedIds.toMutableList().also {
            it.add(user.id)
        })

        // followerId comes from the session and can be null when no user is logged in.
        appEventManager.post(
            SocialEvent.userFollowed(
                from = UserFollowSource.followersList,
                followerId = getLoggedUserId(),
                followeeId = user.id
            )
        )

        // Order of the chain: after the interactions load, the success message shows, then
        // reloadAfterFollow runs and its SocialUser replaces socialUser; a failure at any step
        // goes to onFollowError.
        peopleInteractionsManager.fetchUserInteractions(user.id)
            .onFulfilled {
                showFollowedMessage(user, it)
            }
            .flatMap {
                reloadAfterFollow(it)
            }
            .onFulfilled(::assignUserAfterFollow)
            .fail(::onFollowError)
            .always {
                // Clear the in-progress mark
                revertFollow(user)
            }
    }

    /**
     * Runs two promises together: on the owner's own profile a people service call that yields a
     * SocialUser, on any other profile the current socialUser wrapped as is, plus a reload of both
     * queues mapped to Unit. value1 of the result becomes the new socialUser, so the section
     * counts come from it.
     */
    private fun reloadAfterFollow(
        unit: Any?
    ): Promise<ResultTuple2<SocialUser, Unit>> {

        return whenAll(
            if (isOwnProfile()) {
                peopleService.unfollowUser(user.id)
            } else {
                Promise(socialUser)
            },
            loadQueuePair().map { }
        )
    }

    private fun assignUserAfterFollow(
        value: ResultTuple2<SocialUser, Unit>
    ) {
        socialUser = value.value1
    }

    private fun onFollowError(
        error: Exception
    ) {
        messageBarManager.reportError(error)
    }

    /**
     * remove drops only the first matching id, leaving any duplicate added by a second request.
     */
    private fun revertFollow(
        user: User
    ) {
        setFollowedIds(followedIds.toMutableList().also {
            it.remove(user.id)
        })
    }

    /**
     * The second parameter is unused; the message shows only the user's full name.
     */
    private fun showFollowedMessage(
        user: User,
        it: Any?
    ) {
        messageBarManager.showSuccess(
            Context.getFormattedString(
                R.string.social_user_followed,
                user.fullName
            )
        )
    }

    /**
     * The local name shadows the field, so `this.followersQueue` is the queue and `followersQueue`
     * is its item list. Status is loading only when there are no items and a load is running. With
     * items present and a page loading, it shows loaded with isLoadingNextPage true.
     */
    private fun buildFollowersSection(): SocialProfileFollowersSection {
        val followersQueue = followersQueue.items

        val state = SocialProfileFollowersSectionState(
            count = socialUser.followers,
            isSelected = selectedSection == SelectedSection.followers,
            status = if (followersQueue.isEmpty() && this.followersQueue.isLoading) {
                SocialProfileFollowersSectionStateStatus.loading
            } else {
                SocialProfileFollowersSectionStateStatus.loaded(
                    users = followersQueue.map { it.toFollower() },
                    hasMorePages = this.followersQueue.canLoadMore,
                    isLoadingNextPage = this.followersQueue.isLoading
                )
            }
        )

        return SocialProfileFollowersSection.followers(state)
    }

    /**
     * On the owner's own profile every row is copied with isFollowing = true, whatever the user's
     * own following flag says. On other profiles the flag is kept as loaded.
     */
    private fun buildFollowingSection(): SocialProfileFollowersSection {
        val followingQueue = followingQueue.items

        val state = SocialProfileFollowersSectionState(
            count = socialUser.following,
            isSelected = selectedSection == SelectedSection.following,
            status = if (followingQueue.isEmpty() && this.followingQueue.isLoading) {
                SocialProfileFollowersSectionStateStatus.loading
            } else if (isOwnProfile()) {
                SocialProfileFollowersSectionStateStatus.loaded(
                    users = followingQueue
                        .map { it.toFollower() }
                        .map { following -> following.copy(isFollowing = true) },
                    hasMorePages = this.followingQueue.canLoadMore,
                    isLoadingNextPage = this.followingQueue.isLoading
                )
            } else {
                SocialProfileFollowersSectionStateStatus.loaded(
                    users = followingQueue.map { it.toFollower() },
                    hasMorePages = this.followingQueue.canLoadMore,
                    isLoadingNextPage = this.followingQueue.isLoading
                )
            }
        )

        return SocialProfileFollowersSection.following(state)
    }

    private fun selectedQueue(): PaginatorQueue<User> {
        return when (selectedSection) {
            SelectedSection.followers -> {
                followersQueue
            }
            SelectedSection.following -> {
                followingQueue
            }
        }
    }

    /**
     * Reads the current value of the observed session, which is null when no user is logged in.
     */
    private fun getLoggedUserId(): Id? {
        return userService.observeUserSession().value
    }

    /**
     * Uses the same comparison as itsMe in the fetch handlers: true only when the profile owner is
     * the session user.
     */
    private fun isOwnProfile(): Boolean {
        return user.id == userService.observeUserSession().value
    }

    /**
     * Ignores the loaded list, because refreshView reads the items straight from the queues.
     */
    private fun onQueueLoaded(
        queue: List<User>
    ) {
        refreshView()
    }

    private fun onQueueError(
        error: Exception
    ) {
        messageBarManager.reportError(error)
    }

    /**
     * The id is flattened to its description string, which openUserFromFollower and
     * openFollowerProfile wrap back into Id. Null pro and premium flags become false, and
     * isLoading is true while the id is in followedIds.
     */
    private fun User.toFollower(): SocialFollower {
        return SocialFollower(
            data = this,
            id = id.description,
            name = fullName,
            picture = picture,
            isFollowing = following,
            isLoading = followedIds.contains(id),
            itsMe = id == getLoggedUserId(),
            isProPlayer = isProPlayer ?: false,
            isPremium = isPremium ?: false
        )
    }

    /**
     * Reloads the pages of both queues at once. The returned promise settles once both reloads are
     * done; the result is mapped through an empty handler.
     */
    private fun loadQueuePair(): Promise<Unit> {
        return whenAll(
            followersQueue.reloadPages(),
            followingQueue.reloadPages()
        )
            .map(::onQueuePairLoaded)
    }

    private fun onQueuePairLoaded(
        it: ResultTuple2<List<User>, List<User>>
    ) {

    }

    /**
     * Both queues are reset before their first page is requested, so the load handlers run again
     * from the start with the current searchQuery.
     */
    private fun refreshQueues(): Promise<Unit> {
        followersQueue.reset()
        followingQueue.reset()

        return whenAll(
            followersQueue.loadNextPage(),
            followingQueue.loadNextPage()
        )
            .map(::onQueuePairReset)
    }

    private fun onQueuePairReset(
        it: ResultTuple2<List<User>, List<User>>
    ) {

    }

    private fun setFollowedIds(
        newValue: List<Id>
    ) {
        followedIds = newValue
        refreshView()
    }

    /**
     * Mirrors followUser: the id is marked in flight first, the event carries only its source, and
     * removeFriend drives the chain. The in-flight mark is cleared whatever the outcome.
     */
    private fun unfollowUser(
        user: User
    ) {
        // Mark the request as in progress
        setFollowedIds(followedIds.toMutableList().also {
            it.add(user.id)
        })

        appEventManager.post(
            SocialEvent.userUnfollowed(from = UserFollowSource.followersList)
        )

        peopleService.removeFriend(user.id)
            .onFulfilled {
                showUnfollowedMessage(user, it)
            }
            .flatMap {
                reloadAfterUnfollow(it)
            }
            .onFulfilled(::assignUserAfterUnfollow)
            .fail(::onUnfollowError)
            .always {
                // Clear the in-progress mark
                revertUnfollow(user)
            }
    }

    private fun showUnfollowedMessage(
        user: User,
        it: Any?
    ) {
        messageBarManager.showSuccess(
            Context.getFormattedString(
                R.string.social_user_unfollowed,
                user.fullName
            )
        )
    }

    /**
     * Same pairing as reloadAfterFollow: an owner-only SocialUser call or the unchanged
     * socialUser, together with a reload of both queues.
     */
    private fun reloadAfterUnfollow(
        unit: Any?
    ): Promise<ResultTuple2<SocialUser, Unit>> {

        return whenAll(
            if (isOwnProfile()) {
                peopleService.unfollowUser(user.id)
            } else {
                Promise(socialUser)
            },
            loadQueuePair().map { }
        )
    }

    private fun assignUserAfterUnfollow(
        value: ResultTuple2<SocialUser, Unit>
    ) {
        socialUser = value.value1
    }

    private fun onUnfollowError(
        error: Exception
    ) {
        messageBarManager.reportError(error)
    }

    /**
     * Clears one in-flight mark for this user, as revertFollow does.
     */
    private fun revertUnfollow(
        user: User
    ) {
        setFollowedIds(followedIds.toMutableList().also {
            it.remove(user.id)
        })
    }

    /* Actions */

    fun selectSection(
        section: SocialProfileFollowersSection
    ) {
        // Only the selection changes and the view redraws. No load starts, since onViewAttached
        // already loads both queues.
        selectedSection = when (section) {
            is SocialProfileFollowersSection.followers -> {
                SelectedSection.followers
            }
            is SocialProfileFollowersSection.following -> {
                SelectedSection.following
            }
        }

        refreshView()
    }

    /**
     * Rows whose data is not a User are ignored. A null isFollowing counts as not following, so
     * tapping such a row follows the user.
     */
    fun toggleFollow(
        userItem: SocialFollower
    ) {
        (userItem.data as? User)?.let { user ->
            if (userItem.isFollowing == true) {
                unfollowUser(user)
            } else {
                followUser(user)
            }
        }
    }

    /**
     * The guard skips the call when the selected queue has no further pages or is already loading,
     * so one page is never requested twice. The view redraws right away and again in onQueueLoaded
     * when the page arrives.
     */
    fun loadMore() {
        if (selectedQueue().canLoadMore && !selectedQueue().isLoading) {
            selectedQueue()
                .loadNextPage()
                .onFulfilled(::onQueueLoaded)
                .fail(::onQueueError)

            refreshView()
        }
    }

    /**
     * The two first-page loads run on their own, and each one redraws whether it succeeds or
     * fails.
     */
    override fun onViewAttached() {
        super.onViewAttached()

        followersQueue
            .loadNextPage()
            .always {
                onFollowersRefreshed()
            }

        followingQueue
            .loadNextPage()
            .always {
                onFollowingRefreshed()
            }
    }

    fun openUserFromFollower(
        user: SocialFollower
    ) {
        // The string id is wrapped back into Id, and the full user is fetched before the external
        // profile intent is built.
        userService.fetchUser(Id(user.id))
            .onFulfilled(::navigateToUser)
    }

    private fun onFollowersRefreshed() {
        refreshView()
    }

    private fun onFollowingRefreshed() {
        refreshView()
    }

    private fun navigateToUser(
        user: User
    ) {
        // The provider may return no intent, and then nothing is shown.
        externalIntentProvider.userProfileIntent(
            user = user,
            sportId = null
        )
            ?.let {
                navigationManager.show(it)
            }
    }

    fun openFollowerProfile(
        userItem: SocialFollower
    ) {
        // A null isFollowing is passed on as false.
        navigationManager.show(
            internalIntentProvider.followStatusIntent(
                userId = Id(userItem.id),
                fullName = userItem.name,
                isFollowing = userItem.isFollowing ?: false
            )
        )
    }

    override fun onResume() {
        super.onResume()

        refreshView()
    }

    private fun onQueryRefreshed(
        it: Any?
    ) {
        refreshView()
    }

    fun search(
        textQuery: String
    ) {
        // The raw text is compared with the stored value, so repeating the same query, such as
        // "ab" twice, returns early with no reload.
        if (searchQuery == textQuery) {
            return
        }

        searchQuery = textQuery.getNonEmpty()

        refreshQueues()
            .onFulfilled(::onQueryRefreshed)
    }

    /**
     * Builds both sections every time, followers first, then following. When no view is attached,
     * nothing happens.
     */
    fun refreshView() {
        view?.showFollowers(
            state = SocialProfileFollowersListState(
                userName = user.fullName,
                sections = listOf(
                    buildFollowersSection(),
                    buildFollowingSection()
                )
            )
        )
    }

}
