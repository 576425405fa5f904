/*
 * Drives the user suggestion list as an MVI presenter. performAction starts work and reports each
 * outcome through updateView, and reduce folds that outcome into the view state. Loading
 * optionally syncs contacts first, then fetches suggested users and, when pro accounts are
 * enabled, pro players. It merges them in buildSuggestionItems and stores every entry as a map key
 * with the value true. Discard and follow emit removedUser at once, which flips that user's value
 * to false, and only then call the service. needsRefresh links a contact permission request to the
 * next onLoadUsers, which re-emits the stored items.
 */
package com.gardator.common_utils.screens.userSuggestion.presenter

import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserOrigins
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.peopleCache.IPeopleServiceCache
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsType
import com.gardator.common_utils.R
import com.gardator.common_utils.manager.IContactSyncManager
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionActionResult
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionViewAction
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionViewState
import com.gardator.common_utils.screens.userSuggestion.model.UserSuggestionItem
import com.gardator.common_utils.screens.userSuggestion.model.UserSuggestionItemType
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.bestKnownCoordinate
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context

/**
 * The initial state has no items and isLoading true, so the view shows loading until the first
 * updateView result; seeAllEnabled is only copied into that state.
 */
class UserSuggestionPresenter(private val peopleService: IPeopleServiceCache,
                              private val contactManager: IContactSyncManager,
                              private val locationManager: ILocationManager,
                              private val messageBarManager: IMessageBarManager,
                              private val peopleInteractionsManager: IPeopleInteractionsManager,
                              private val proAccountsEnabled: Boolean,
                              private val socialSuggestedProPlayersSpread: Int,
                              seeAllEnabled: Boolean) : MVIPresenter<UserSuggestionViewState, UserSuggestionViewAction, UserSuggestionActionResult>(
    UserSuggestionViewState(emptyMap(), isLoading = true, seeAllEnabled = seeAllEnabled)
) {

    /**
     * Set when the contact permission is requested; the next load then re-emits the current items.
     */
    private var needsRefresh = false

    /**
     * Of the user's relation origins, the one with the lowest enum ordinal decides the label;
     * without relations or origins the label is "".
     */
    private fun mapUserToItem(user: User, isProPlayer: Boolean) = with (user) {
        val relation = userRelations?.getOrigins()?.sortedBy { it.ordinal }?.firstOrNull()?.let { origin ->
            when (origin) {
                UserOrigins.fromFacebook -> {
                    Context.getString2(R.string.N2)
                }
                UserOrigins.fromFriends -> {
                    // A count of exactly 1 uses the first format string; any other value, zero
                    // included, uses the second. The matches branch below follows the same rule.
                    if (userRelations?.getFriendsInCommon() == 1) {
                        Context.getFormattedString(
                            R.string.R2,
                            (userRelations?.getFriendsInCommon()).toString()
                        )
                    } else {
                        Context.getFormattedString(
                            R.string.S2,
                            (userRelations?.getFriendsInCommon()).toString()
                        )
                    }
                }
                UserOrigins.fromGoogle -> {
                    Context.getString2(R.string.O2)
                }
                UserOrigins.fromAgenda -> {
                    Context.getString2(R.string.M2)
                }
                UserOrigins.fromMatches -> {
                    if (userRelations?.getMatchesInCommon() == 1) {
                        Context.getFormattedString(
                            R.string.P2,
                            (userRelations?.getMatchesInCommon()).toString()
                        )
                    } else {
                        Context.getFormattedString(
                            R.string.Q2,
                            (userRelations?.getMatchesInCommon()).toString()
                        )
                    }
                }
            }
        } ?: ""
        // data keeps the whole User so that discardUser and followUser can cast it back; a null
        // isPremium is shown as false.
        UserSuggestionItem(
            data = user,
            id = id.value,
            name = fullName,
            picture = picture,
            isProPlayer = isProPlayer,
            isPremium = isPremium ?: false,
            userRelation = relation
        )
    }

    private fun requestContactPermission(updateView: (UserSuggestionActionResult) -> Unit) {
        /*
         * Mark the state for refresh and reload users once the permission
         * request has completed.
         */
        needsRefresh = true
        // The reload runs only when the request is fulfilled. If it is rejected, needsRefresh
        // stays true and the next onLoadUsers re-emits the current items.
        contactManager.requestPermission().onFulfilled { loadUsers(updateView) }
    }

    private fun loadUsers(updateView: (UserSuggestionActionResult) -> Unit) {
        // always runs the fetch whether the contact sync succeeds or fails.
        contactManager.syncIfAllowed().always {
            fetchSuggestions(updateView)
        }
    }

    /**
     * Every key is kept: only the user entry whose id string matches gets false instead of being
     * dropped, and the contact-permission entry and other users keep their value.
     */
    private fun updateStateAfterRemoval(user: User): Map<UserSuggestionItemType, Boolean> =
        requireValue.items.mapValues { item ->
            (item.key as? UserSuggestionItemType.user)?.let {
                if (it.item.id == user.id.value) {
                    false
                } else {
                    item.value
                }
            } ?: item.value
        }

    /**
     * Builds the list items.
     *
     * With pro accounts enabled, each suggested pro user is followed by up to
     * [socialSuggestedProPlayersSpread] of the suggested users that are not among the pro users,
     * and the remaining suggested users come last. Otherwise only the suggested users are listed.
     *
     * A contact permission item is put first when contacts are not authorized.
     */
    private fun buildSuggestionItems(
        suggestedProUsers: List<User>,
        suggestedUsers: List<User>
    ) : List<UserSuggestionItemType> {
        val usersAndPlayers: MutableList<UserSuggestionItemType>

        if (proAccountsEnabled) {
            // Suggested users whose id is in this set are filtered out, so a user who is also a
            // pro player is listed once, as a pro.
            val suggestedProPlayers = suggestedProUsers.map { it.id }.toSet()
            val nonSuggestedProPlayers = suggestedUsers.filter { it.id !in suggestedProPlayers }.toMutableList()

            // Example with pros [A,B], suggested [A,x,y,z,w] and spread 2: the others are
            // [x,y,z,w], so the output is A,x,y,B,z,w. With spread 1 it is A,x,B,y, and z,w follow
            // as the remaining users.
            val listOut = mutableListOf<UserSuggestionItemType>().also { listOut ->
                suggestedProUsers.forEach { user ->
                    listOut += UserSuggestionItemType.user(
                        mapUserToItem(
                            user,
                            isProPlayer = true
                        )
                    )
                    // Clamps to what is left: a spread of 3 with 2 users remaining takes 2, and
                    // once the pool is empty later pros get none.
                    val spreadLimit =
                        socialSuggestedProPlayersSpread.takeIf { it <= nonSuggestedProPlayers.size }
                            // Check overflow
                            ?: nonSuggestedProPlayers.size

                    nonSuggestedProPlayers.subList(0, spreadLimit)
                        .also { spread ->
                            // Flat only taking `spreadLimit` suggested users.
                            listOut += spread.map { u ->
                                UserSuggestionItemType.user(
                                    mapUserToItem(
                                        u,
                                        isProPlayer = u.isProPlayer == true
                                    )
                                )
                            }
                            // Remove the spread from the remaining suggested users
                            nonSuggestedProPlayers.removeAll { it in spread }
                        }
                }
            }

            // Whatever no pro consumed comes last. With no pro users this is every non-pro
            // suggested user, in order.
            usersAndPlayers = (listOut +
                // Add remaining users
                nonSuggestedProPlayers.map {
                    UserSuggestionItemType.user(
                        mapUserToItem(
                            it,
                            isProPlayer = it.isProPlayer == true
                        )
                    )
                }).toMutableList()
        } else {
            // Without pro accounts, the pro flag comes only from each user's own isProPlayer
            // field, and null counts as false.
            usersAndPlayers = suggestedUsers.map {
                UserSuggestionItemType.user(
                    mapUserToItem(
                        it,
                        isProPlayer = it.isProPlayer == true
                    )
                )
            }.toMutableList()

        }

        // Any status other than authorized puts the permission prompt at the top.
        val definiteList =
            if (contactManager.getPermissionStatus() != ContactManagerPermission.authorized) {
                (listOf(UserSuggestionItemType.contactPermission) + usersAndPlayers).toMutableList()
            } else {
                usersAndPlayers
            }

        return definiteList
    }

    /**
     * Items whose data is not a User are ignored. The removal is emitted before the service call,
     * so the entry hides without waiting, and a failure only reports an error without restoring
     * it.
     */
    private fun discardUser(item: UserSuggestionItem, updateView: (UserSuggestionActionResult) -> Unit) {
        (item.data as? User)?.let { user ->
            updateView(UserSuggestionActionResult.removedUser(user))
            peopleService.fetchSuggestionsByType(user.id, PeopleSuggestionsType.follow).fail2(messageBarManager::reportError)
        }
    }

    private fun fetchSuggestions(updateView: (UserSuggestionActionResult) -> Unit) {
        // Both requests use the same best known coordinate and the same page size of 50.
        val optionsUser = PeopleSuggestionsFetchOptions.ofFollow().withCoordinate(locationManager.bestKnownCoordinate)
        val optionsPlayer = PeopleSuggestionsFetchOptions.ofProfessionals().withCoordinate(locationManager.bestKnownCoordinate)
        val pagination = PaginationOptions().withSize(50)

        // With pro accounts disabled, an already-built empty list stands in, so whenAll and
        // buildSuggestionItems need no separate branch.
        val getSuggestedPlayers = if (proAccountsEnabled) {
            peopleService.fetchSuggestions(optionsPlayer, pagination, CachePolicy.cacheElseLoad)
        } else {
            Promise(emptyList<User>())
        }

        val getSuggestedUsers =
            peopleService.fetchSuggestions(optionsUser, pagination, CachePolicy.cacheElseLoad)

        whenAll(
            getSuggestedPlayers.thenReturn(emptyList()),
            getSuggestedUsers.thenReturn(emptyList())
        ).onFulfilled {
            // it.first is the pro list and it.second the suggested list, in the order passed to
            // whenAll.
            val list = buildSuggestionItems(it.first, it.second)

            // Every entry maps to true; entries that are equal collapse into a single key.
            updateView(UserSuggestionActionResult.updateView(list.associateBy({ it }, { true })))

        }.fail2 {
            // On failure the list is emptied and loading ends.
            updateView(UserSuggestionActionResult.updateView(emptyMap()))
        }
    }

    /**
     * The removedUser branch builds its items from the presenter's requireValue rather than from
     * currentViewState.
     */
    override fun reduce(
        currentViewState: UserSuggestionViewState,
        result: UserSuggestionActionResult
    ): UserSuggestionViewState = when (result) {
        is UserSuggestionActionResult.showLoading -> currentViewState.copy(isLoading = true)
        is UserSuggestionActionResult.updateView -> currentViewState.copy(items = result.items, isLoading = false)
        is UserSuggestionActionResult.removedUser -> currentViewState.copy(items = updateStateAfterRemoval(result.user), isLoading = false)
    }

    /**
     * Uses the same pattern as discardUser: non-User data returns early, and the entry is hidden
     * before the interaction fetch, whose errors go to the message bar.
     */
    fun followUser(item: UserSuggestionItem, updateView: (UserSuggestionActionResult) -> Unit) {
        val user = item.data as? User ?: return

        updateView(UserSuggestionActionResult.removedUser(user))

        peopleInteractionsManager.fetchUserInteractions(user.id).fail2(messageBarManager::reportError)
    }


    override fun performAction(
        action: UserSuggestionViewAction,
        updateView: (UserSuggestionActionResult) -> Unit
    ) {
        when (action) {
            UserSuggestionViewAction.onLoadUsers -> {

                // Loading is shown before the asynchronous sync and fetch start; their result
                // later replaces the items.
                updateView(UserSuggestionActionResult.showLoading)
                // Sync contacts if allowed, then fetch suggestions
                loadUsers(updateView)

                // Re-emitting the stored items also sets isLoading to false, without waiting for
                // the fetch started above.
                if (needsRefresh) {
                    // Re-emit the current items after a contact permission request
                    needsRefresh = false
                    updateView(UserSuggestionActionResult.updateView(requireValue.items))
                }

            }

            is UserSuggestionViewAction.onDiscardUser -> discardUser(action.user, updateView)
            is UserSuggestionViewAction.onFollowUser -> followUser(action.user, updateView)
            UserSuggestionViewAction.onAskContactPermission -> requestContactPermission(updateView)
            is UserSuggestionViewAction.onOpenUser, UserSuggestionViewAction.onSeeAllContact -> Unit
        }
    }
}
