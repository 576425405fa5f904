/*
 * Drives a people picker screen: it loads follow and professional suggestions, runs name searches,
 * and follows or unfollows users while keeping the view rendered. All state sits in private fields
 * that async callbacks change, and every change ends in updateView, which rebuilds the whole view
 * state from those fields. An empty query shows suggestions, merged with pro accounts when that
 * flag is on; a query of four or more characters shows search results. onResume and a granted
 * contact permission start a contact sync, and suggestions load once the sync settles.
 */
package com.gardator.modules.social.people.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserOrigins
import com.dalsatia.service.IUserService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.peopleCache.IPeopleServiceCache
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsType
import com.gardator.common_utils.manager.IContactSyncManager
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.common_utils.R as CommonR
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.nullIfBlank
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.event.UserFollowSource
import com.gardator.modules.social.people.view.IPeoplePickerView
import com.gardator.modules.social.people.view.PeoplePickerViewItem
import com.gardator.modules.social.people.view.PeoplePickerViewState
import com.gardator.modules.social.people.view.PeoplePickerViewStatus
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.bestKnownCoordinate
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

class PeoplePickerPresenter(
    private val externalIntentProvider: SocialIntentProvider.External,
    private val peopleService: IPeopleServiceCache,
    private val peopleInteractionsManager: IPeopleInteractionsManager,
    private val userService: IUserService,
    private val appEventManager: IAppEventManager,
    private val contactManager: IContactSyncManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val proAccountsEnabled: Boolean,
    private val autoFocusEnabled: Boolean,
    private val socialSuggestedProPlayersSpread: Int
) : Presenter<IPeoplePickerView>() {

    /**
     * Set while a suggestion load or search is running; resolveViewStatus reads it to show the
     * loading status.
     */
    private var loading = false
    /**
     * Ids with a follow or unfollow request in flight; items for them render as processing, and
     * new follow or unfollow taps on them are ignored.
     */
    private val pendingUserIds: MutableList<Id> = mutableListOf()
    /**
     * Ids shown as followed. A successful follow or a search adds to it, a successful unfollow
     * removes from it, and setQuery empties it when the query is cleared.
     */
    private var followedUserIds: MutableSet<Id> = mutableSetOf()
    private var query = ""
    private var suggestions: List<User> = listOf()
    private var proSuggestions: List<User> = listOf()
    private var searchResults: MutableList<User> = mutableListOf()

    /**
     * Renders the loading state first, then fetches both suggestion lists in parallel with the
     * same coordinate and page size. Results are stored only after both promises settle, so the
     * view never shows one list without the other.
     */
    private fun loadSuggestions() {
        loading = true
        updateView()

        val friendsOptions = PeopleSuggestionsFetchOptions.ofFollow()
            .withCoordinate(locationManager.bestKnownCoordinate)

        val proOptions = PeopleSuggestionsFetchOptions.ofProfessionals()
            .withCoordinate(locationManager.bestKnownCoordinate)

        val pagination = PaginationOptions().withSize(50)

        // With pro accounts disabled, an already fulfilled empty list stands in for the request,
        // so the whenAll below still has two inputs.
        val proSuggestionsPromise = if (proAccountsEnabled) {
            peopleService.fetchSuggestions(
                options = proOptions,
                pagination = pagination,
                cachePolicy = CachePolicy.cacheElseLoad
            )
        } else {
            Promise(listOf())
        }

        val friendsPromise = peopleService.fetchSuggestions(
            options = friendsOptions,
            pagination = pagination,
            cachePolicy = CachePolicy.cacheElseLoad
        )

        whenAll(proSuggestionsPromise.thenReturn(emptyList()), friendsPromise.thenReturn(emptyList()))
            .onFulfilled { (professionals, users) ->
                this.proSuggestions = professionals
                this.suggestions = users
                this.loading = false

                updateView()
                // The event gets the pros followed by the friend suggestions, in that order.
                appEventManager.post(SocialEvent.peoplePickerLoad(professionals + users))
            }
            .fail { this.loading = false; updateView(true) }
    }

    /**
     * Queries that are blank or under four characters send no request, so updateView shows an
     * empty list for them.
     */
    private fun searchUsers() {
        val searchQuery = query.nullIfBlank()
        if (searchQuery == null || searchQuery.length < 4) return

        searchResults = mutableListOf()
        loading = true

        val pagination = PaginationOptions().withSize(50)

        val promises = whenAll(
            peopleService.fetchFriends(User.me, true, searchQuery, pagination)
                .thenReturn(emptyList()),
            peopleService.searchContacts(searchQuery, pagination).thenReturn(emptyList())
        )

        // If the query changed while the request ran, the results are dropped. The always block
        // still clears loading, renders, and posts the event.
        promises.onFulfilled { (searchUsers, searchUsersByName) ->
            if (searchQuery != this.query.nullIfBlank()) return@onFulfilled
            // Results of the first search are marked as followed.
            searchUsers.forEach { followedUserIds.add(it.id) }

            // Friends come first, then contact matches. The same user can appear in both lists.
            searchResults = (searchUsers + searchUsersByName).toMutableList()
        }.always { loading = false; updateView(); appEventManager.post(SocialEvent.peoplePickerSearchByName(searchQuery.length, searchResults.size)) }
    }

    private fun observeContactSync() {
        // Runs whether the sync succeeds or fails, and loads suggestions only if none are held
        // yet.
        contactManager.syncIfAllowed().always { if (suggestions.isEmpty()) loadSuggestions() }
    }

    /**
     * A query of only spaces counts as filtered, so the screen goes into search mode even though
     * searchUsers sent no request.
     */
    private fun updateView(withError: Boolean = false) {
        val filtered = query.isNotEmpty()

        val tooShortQuery = query.length < 4

        val results = when {
            !filtered -> {
                if (proAccountsEnabled) {
                    val mergedList = mutableListOf<PeoplePickerViewItem>()
                    // Pros are first removed from the follow list by id, so nobody appears twice.
                    val tmpSuggestions = suggestions
                        .filter { suggestion -> !proSuggestions.map { sg -> sg.id }.contains(suggestion.id) }
                        .toMutableList()

                    // Each pro is followed by the next spread-many follow suggestions. With a
                    // spread of 2, pros P1 and P2, and suggestions A to E, the list is P1, A, B,
                    // P2, C, D, E. Suggestions left after the last pro are appended as non-pro
                    // items.
                    proSuggestions.forEach { user ->
                        mergedList.add(mapUserToItem(user, true))
                        // The end index is capped at the remaining size, so subList cannot go out
                        // of range when suggestions run out.
                        val subList = tmpSuggestions.subList(
                            fromIndex = 0,
                            toIndex = if (socialSuggestedProPlayersSpread > tmpSuggestions.size) {
                                tmpSuggestions.size
                            } else {
                                socialSuggestedProPlayersSpread
                            }
                        )
                        mergedList.addAll(subList.map { userPlayer -> mapUserToItem(userPlayer, userPlayer.isProPlayer == true) })
                        tmpSuggestions.removeAll { subList.contains(it) }
                    }

                    (mergedList + tmpSuggestions.map { users -> mapUserToItem(users, false) }).toMutableList().toList()

                } else {
                    // With pro accounts disabled, each user's own isProPlayer flag is used, and
                    // null counts as false.
                    suggestions.map { mapUserToItem(it, it.isProPlayer ?: false) }
                }
            }

            tooShortQuery -> listOf()
            else -> searchResults.map { mapUserToItem(it, it.isProPlayer ?: false) }
        }

        // Outside search mode, the merged list is split between suggestedItems and users with
        // withoutRange at the boundary 8. In search mode, every result goes to users.
        view?.render(
            PeoplePickerViewState(
                status = resolveViewStatus(withError),
                textQuery = query,
                suggestedItems = if (filtered) listOf() else results.withoutRange(8),
                users = if (filtered) results else results.withoutRange(0, 8),
                hasContactPermission = contactManager.getPermissionStatus() == ContactManagerPermission.authorized,
                isSearchMode = filtered,
                isSearchQueryValid = !tooShortQuery
            )
        )
    }

    private fun mapUserToItem(user: User, isProPlayer: Boolean): PeoplePickerViewItem {
        // When a user has several origins, the one with the lowest enum ordinal sets the label. No
        // relations at all gives an empty label.
        val originLabel = user.userRelations?.getOrigins()?.sortedBy { it.ordinal }
            ?.firstOrNull()
            .let {
                when (it) {
                    UserOrigins.fromFacebook ->
                        Context.getString2(CommonR.string.peoplePickerSuggestionsFacebook)

                    UserOrigins.fromGoogle ->
                        Context.getString2(CommonR.string.peoplePickerSuggestionsContacts)

                    UserOrigins.fromAgenda ->
                        Context.getString2(CommonR.string.peoplePickerSuggestionsGardator)

                    UserOrigins.fromFriends -> {
                        val n = user.userRelations?.getFriendsInCommon()
                        // A count of exactly 1 uses the singular string; any other value uses the
                        // plural one.
                        when (n) {
                            1 -> Context.getFormattedString(CommonR.string.peoplePickerSuggestionsFollowersInCommonSingle, n.toString())
                            else -> Context.getFormattedString(CommonR.string.peoplePickerSuggestionsFollowersInCommon, n.toString())
                        }
                    }

                    UserOrigins.fromMatches -> {
                        val n = user.userRelations?.getMatchesInCommon()
                        when (n) {
                            1 -> Context.getFormattedString(CommonR.string.peoplePickerSuggestionsMatchesInCommonSingle, n.toString())
                            else -> Context.getFormattedString(CommonR.string.peoplePickerSuggestionsMatchesInCommon, n.toString())
                        }
                    }

                    null -> ""
                }
            }

        return PeoplePickerViewItem(
            data = user,
            id = user.id.value,
            name = user.fullName,
            picture = user.picture,
            countryCode = user.countryCode,
            processing = pendingUserIds.contains(user.id),
            followed = followedUserIds.contains(user.id),
            isAppearedInSearch = query.nullIfBlank() != null,
            isProPlayer = isProPlayer,
            userRelations = originLabel
        )
    }

    /**
     * An error wins over loading. An empty suggestion list during a contact sync also shows
     * loading, even when no request is running.
     */
    private fun resolveViewStatus(withError: Boolean): PeoplePickerViewStatus {
        return when {
            withError -> PeoplePickerViewStatus.error
            loading || (
                    suggestions.isEmpty() && contactManager.syncInProgress.value == true
                    ) -> PeoplePickerViewStatus.loading

            else -> PeoplePickerViewStatus.loaded
        }
    }

    /* --- User actions --- */

    fun followUser(item: PeoplePickerViewItem, fromSuggestions: Boolean) {
        // Does nothing if the item does not hold a User, or if the user is already followed or
        // being processed.
        val user = item.data as? User ?: return

        if (pendingUserIds.contains(user.id) || followedUserIds.contains(user.id)) return
        // A user missing from suggestions, such as a search result, is reported at index 0, the
        // same as the first suggestion.
        val index = suggestions.indexOfOrNull(user) ?: 0
        appEventManager.post(SocialEvent.peoplePickerFollow(user, index))

        pendingUserIds.add(user.id)
        updateView()

        // Marking the id as pending and rendering before the request shows a processing item right
        // away. The user is added to followed only on success.
        peopleInteractionsManager.fetchUserInteractions(user.id)
            .onFulfilled {
                appEventManager.post(
                    SocialEvent.userFollowed(
                        when (fromSuggestions) {
                            true -> UserFollowSource.suggestedPlayersPeoplePicker
                            false -> UserFollowSource.peoplePicker
                        },
                        userService.observeUserSession().value as Id,
                        user.id
                    )
                )
                messageBarManager.showSuccess(Context.getFormattedString(R.string.peoplePickerSuccessFollow, user.fullName))
                followedUserIds.add(user.id)
            }
            .fail(messageBarManager::reportError)
            .always { pendingUserIds.remove(user.id); updateView() }
    }

    fun unfollowUser(item: PeoplePickerViewItem) {
        val user = item.data as? User ?: return

        // Only users currently marked as followed and not already pending can be unfollowed.
        if (pendingUserIds.contains(user.id) || !followedUserIds.contains(user.id)) return

        pendingUserIds.add(user.id)
        updateView()

        peopleService.unfollowUser(user.id)
            .onFulfilled {
                appEventManager.post(SocialEvent.userUnfollowed(UserFollowSource.peoplePicker))
                followedUserIds.remove(user.id)
            }
            .fail(messageBarManager::reportError)
            .always {  pendingUserIds.remove(user.id); updateView() }
    }

    /**
     * The user is removed from the local list at once, and an empty list triggers a full reload.
     * fetchSuggestionsByType is then called with the user's id, and its errors are shown in the
     * message bar.
     */
    fun discardUser(item: PeoplePickerViewItem) {
        val user = item.data as? User ?: return
        suggestions = suggestions.excludingElement(user)
        if (suggestions.isEmpty()) loadSuggestions()
        peopleService.fetchSuggestionsByType(user.id, PeopleSuggestionsType.follow)
            .fail(messageBarManager::reportError)
            .always { updateView() }
    }

    fun setQuery(textQuery: String) {
        // Repeated identical input is ignored, so no duplicate search starts.
        if (query == textQuery) return
        query = textQuery
        // Clearing the query forgets the followed marks, including those added from search
        // results.
        if (query.isEmpty()) followedUserIds = mutableSetOf()
        searchUsers()
        // Renders right after searchUsers, so a started search shows its loading state straight
        // away.
        updateView()
    }

    fun openUserProfile(item: PeoplePickerViewItem) {
        val user = item.data as? User ?: return
        // Returns without navigating or posting an event when no profile intent is available.
        val intent = externalIntentProvider.userProfileIntent(user, null) ?: return
        navigationManager.show(intent)
        val index = suggestions.indexOfOrNull(user) ?: 0
        appEventManager.post(SocialEvent.peoplePickerOpen(user, index))
    }

    fun subscribeContactAccess() {
        // Nothing happens unless the permission request is fulfilled. Then a sync starts and the
        // view re-renders to pick up the new permission status.
        contactManager.requestPermission()
            .onFulfilled { observeContactSync(); updateView() }
    }

    /* --- Lifecycle --- */

    override fun onResume() {
        super.onResume()
        // Every resume starts a sync attempt. Suggestions reload only while the list is still
        // empty.
        observeContactSync()
        updateView()
    }

    /* --- Getters/setters --- */

    fun getAutoFocusEnabled() = autoFocusEnabled

}
