/*
 * Drives the match-sharing screen in an MVI loop: performAction turns each view action into
 * interactor calls and emits results, and reduce folds those results into a new view state. The
 * chosen users and groups live in the interactor, and both performAction and reduce read them, so
 * the send button and the item checkmarks always come from that one source. Loading and searching
 * both end in proccesReload, which maps users and their levels to list items before they reach the
 * state. The top-level helpers build relation captions, check a player's level range and turn a
 * Match into the ChatMatchItem that is shared.
 */
package com.gardator.modules.match.presenter.share

import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.User
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.match.interactor.share.ShareMatchUsersListInteractor
import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.modules.match.view.share.actions.ShareMatchStatusView
import com.gardator.modules.match.view.share.actions.ShareMatchUsersListActionResult
import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.dalsatia.model.chat.ChatMatchPlayer
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.getMaxPlayers
import com.dalsatia.model.people.UserOrigins
import com.gardator.common_utils.R
import com.gardator.common_utils.extension.anemone.formattedRestrictiveTitle
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.toTuple3
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

/**
 * Starts in Loading with an empty list, send disabled and no toast; showGroups is only passed into
 * the first state.
 */
class ShareMatchUsersListPresenter(
    showGroups: Boolean,
    private val interactor: ShareMatchUsersListInteractor,
    val messageBarManager: IMessageBarManager,
    private val match: ChatMatchItem
) : MVIPresenter<
        ShareMatchUsersListViewState,
        ShareMatchUsersListViewAction,
        ShareMatchUsersListActionResult>
    (
        initialState = ShareMatchUsersListViewState(
            showGroups = showGroups,
            sendButtonEnabled = false,
            isToastVisible = false,
            users = emptyList(),
            statusView = ShareMatchStatusView.Loading
        )
    ) {

    // region Properties
    private val minCharSearch = 3
    // endregion

    // region MVIPresenter implementation
    override fun performAction(action: ShareMatchUsersListViewAction, results: (result: ShareMatchUsersListActionResult) -> Unit) {
        // Actions with no branch here, such as Dismiss, UsersLoaded or InvitationSent, produce no
        // result.
        when (action) {
            is ShareMatchUsersListViewAction.LoadUsers -> loadUsers(results)

            is ShareMatchUsersListViewAction.SendInvitation -> {
                // Emitted before the request starts, so reduce disables the send button and shows
                // SendingInvite(sent = false) while the request runs.
                results(ShareMatchUsersListActionResult.SendingTheInvitation)
                sendMatch(action.message,results)
            }

            is ShareMatchUsersListViewAction.SearchUser -> {
                // An empty query still searches, to reset the list, and so do three or more
                // characters; "ab" gives UncompletedSearch and shows the toast, while "abc"
                // searches.
                if (action.query.isEmpty() || action.query.length >= minCharSearch) search(action.query, results)
                else {
                    results(ShareMatchUsersListActionResult.UncompletedSearch)
                }
            }

            is ShareMatchUsersListViewAction.SelectedUser -> {
                (action.user.data as? User)?.let {
                    // Items whose data is not a User emit nothing.
                    results(ShareMatchUsersListActionResult.SelectedUser(user = it))
                }
            }

            is ShareMatchUsersListViewAction.AnimationCompleted -> dispatch(
                ShareMatchUsersListViewAction.Dismiss
            )

            is ShareMatchUsersListViewAction.ItemsSelectedChanged -> {
                // Groups and users count together; for example, 0 groups and 1 user enables
                // sending.
                if (interactor.selectedGroups.size + interactor.selectedUsers.size > 0) results(
                    ShareMatchUsersListActionResult.EnableSendButton
                )
                else results(ShareMatchUsersListActionResult.DisableSendButton)
            }
            else -> Unit
        }
    }

    /**
     * Returns a copy of the current state for each result; only the SelectedUser branch also
     * changes the interactor.
     */
    override fun reduce(
        currentViewState: ShareMatchUsersListViewState,
        result: ShareMatchUsersListActionResult
    ): ShareMatchUsersListViewState {
        return when (result) {

            is ShareMatchUsersListActionResult.SendingTheInvitation -> currentViewState.copy(
                sendButtonEnabled = false,
                statusView = ShareMatchStatusView.SendingInvite(sent = false)
            )

            is ShareMatchUsersListActionResult.InvitationSent -> currentViewState.copy(
                sendButtonEnabled = false,
                statusView = ShareMatchStatusView.SendingInvite(sent = true)
            )

            // Ends loading with an empty list instead of leaving the Loading status on screen.
            ShareMatchUsersListActionResult.Error -> currentViewState.copy(
                isToastVisible = false,
                users = emptyList(),
                statusView = ShareMatchStatusView.UsersLoaded
            )

            is ShareMatchUsersListActionResult.UsersLoaded -> {
                // Marks are applied again so items fetched anew keep their checkmarks.
                currentViewState.copy(
                    isToastVisible = false,
                    users = checkForSelected(result.users),
                    statusView = ShareMatchStatusView.UsersLoaded
                )
            }

            is ShareMatchUsersListActionResult.SelectedUser -> {
                // The toggle must run before the list is rebuilt, so that the rebuilt items
                // reflect the new selection.
                interactor.toggleUser(result.user)
                // Rebuilds from the interactor's cached users, not from the view state; a null
                // cache gives an empty list, and each user's level is matched by userId.
                val users = (interactor.usersObservable.value
                    ?: emptyList()).map {
                    it.mapToChatUsers(
                        interactor.levelsObservable
                            .value?.firstOrNull { level -> level.userId == it.id })
                }
                // The send button is computed again from the selection counts, just as for
                // ItemsSelectedChanged.
                currentViewState.copy(
                    users = checkForSelected(users),
                    sendButtonEnabled = interactor.selectedGroups.size + interactor
                        .selectedUsers.size > 0,
                    isToastVisible = false,
                    statusView = ShareMatchStatusView.UsersLoaded
                )
            }
            ShareMatchUsersListActionResult.EnableSendButton -> currentViewState.copy(
                sendButtonEnabled = true
            )

            ShareMatchUsersListActionResult.DisableSendButton -> currentViewState.copy(
                sendButtonEnabled = false
            )

            // Only the toast changes; the list stays as it was.
            ShareMatchUsersListActionResult.UncompletedSearch -> currentViewState.copy(
                isToastVisible = true
            )
        }
    }
    // endregion

    // region Private methods
    private fun checkForSelected(users: List<ChatSuggestedUser>): List<ChatSuggestedUser> {
        // With nothing selected, the items keep the flag set at mapping time. Otherwise each item
        // is marked by User id, and items whose data is not a User become unselected.
        return if (interactor.selectedUsers.isEmpty()) users
        else users.map { item ->
            if (interactor.selectedUsers.any { it.id == (item.data as? User)?.id }) {
                item.copy(isSelected = true)
            } else {
                item.copy(isSelected = false)
            }
        }
    }

    /**
     * Uses the match's sport, or PADEL when it has none; the first element of the triple result is
     * ignored.
     */
    private fun search(
        withName: String? = null,
        results: (ShareMatchUsersListActionResult) -> Unit
    ) {
        interactor.search(
            withName,
            sportId = this.match.sportId ?: SportId.PADEL
        ).onFulfilled { (_, users, levels) ->
            proccesReload(users, levels, results )
        }.fail { error ->
            results(ShareMatchUsersListActionResult.Error)
            // The Error result clears the list before the message bar shows the failure.
            messageBarManager.showError(error)
        }
    }

    private fun loadUsers(results: (result: ShareMatchUsersListActionResult) -> Unit) {
        // Same sport fallback as search; the result here is a pair of users and levels.
        interactor.fetchUsers(
            sportId = this.match.sportId ?: SportId.PADEL
        ).onFulfilled { (users, levels) ->
            proccesReload(
                users = users,
                levels = levels,
                results = results
            )
        }.fail { error ->
            results(ShareMatchUsersListActionResult.Error)
            messageBarManager.showError(error)
        }
    }

    private fun proccesReload(
        users: List<User>,
        levels: List<Level>,
        results: (result: ShareMatchUsersListActionResult) -> Unit
    ) {
        // A user with no matching Level gets a null level string.
        val chatUsers = users.mapNotNullCatching { user ->
            user.mapToChatUsers(
                level = levels.firstOrNull { it.userId == user.id }
            )
        }
        // The action carries the raw User list, while the result that follows carries the mapped
        // items for the state.
        dispatch(ShareMatchUsersListViewAction.UsersLoaded(users))
        results(ShareMatchUsersListActionResult.UsersLoaded(users = chatUsers))
    }

    private fun sendMatch(
        withMessage: String?,
        results: (ShareMatchUsersListActionResult) -> Unit
    ) {
        // The counts are read before the request, so InvitationSent reports how many were chosen
        // when sending began.
        val invitationsSent = interactor.selectedUsers.size
        val groupsSent = interactor.selectedGroups.size
        // A null message is sent as an empty string, but the dispatched action keeps the original
        // nullable message.
        interactor.sendMatch(withMessage ?: "", match).onFulfilled {
            dispatch(
                ShareMatchUsersListViewAction.InvitationSent(
                    message = withMessage,
                    usersCount = invitationsSent,
                    groupsCount = groupsSent
                )
            )
            results(ShareMatchUsersListActionResult.InvitationSent)
        }.fail {
            // The failure is shown, and then Error empties the user list.
            messageBarManager.showError(it)
            results(ShareMatchUsersListActionResult.Error)
        }
    }

    /**
     * The level is formatted with formatDecimal, or null without a Level; data keeps the User so
     * later casts can find it again.
     */
    private fun User.mapToChatUsers(level: Level?): ChatSuggestedUser = ChatSuggestedUser(
        name = this.fullName,
        id = this.id.value,
        picture = this.picture,
        level = level?.levelValue?.formatDecimal(),
        selected = interactor.selectedUsers.contains(this),
        relations = this.getFirstRelationDescription(),
        data = this
    )
    // endregion
}

const val shareMatchUsersListNavigationID = "ShareMatchUsersListNavigationID"

/**
 * Only the first origin is used; with no relations or no origins it returns an empty string.
 */
internal fun User.getFirstRelationDescription(): String {
    return userRelations?.let {
        val relation = it.origins.firstOrNull() ?: return ""

        when (relation) {
            UserOrigins.fromFacebook -> getString(R.string.suggested_users_relation_facebook_connection)
            UserOrigins.fromGoogle -> getString(R.string.suggested_users_relation_google_connection)
            UserOrigins.fromAgenda -> getString(R.string.suggested_users_relation_contact_from_agenda)
            // A count of 1 uses the singular text, and any other count, 0 included, uses the
            // plural; a null count gives an empty string.
            UserOrigins.fromFriends -> it.friendsInCommon?.let { friendsInCommon: Int ->
                if (friendsInCommon == 1) {
                    com.synedor.utils.Context.getFormattedString(R.string.suggested_users_relation_mutual_friend, friendsInCommon.toString())
                } else {
                    com.synedor.utils.Context.getFormattedString(R.string.suggested_users_relation_mutual_friends, friendsInCommon.toString())
                }
            } ?: ""
            // Matches in common follow the same singular, plural and null rules as friends.
            UserOrigins.fromMatches -> it.matchesInCommon?.let { matchesInCommon: Int ->
                if (matchesInCommon == 1) {
                    com.synedor.utils.Context.getFormattedString(R.string.suggested_users_relation_match_in_common, matchesInCommon.toString())
                } else {
                    com.synedor.utils.Context.getFormattedString(R.string.suggested_users_relation_matches_in_common, matchesInCommon.toString())
                }
            } ?: ""
        }
    } ?: ""
}


/**
 * The bounds are exclusive of failure: with range 2.0 to 3.0, a level of 3.0 is in range and 3.5
 * is out. When toTuple3 yields null the result is false.
 */
fun Match.isPlayerOutOfRange(player: MatchPlayer): Boolean {
    return toTuple3(player.levelValue, maxLevel, minLevel)?.let { (playerLevel, levelRangeMax, levelRangeMin) ->
        playerLevel > levelRangeMax || playerLevel < levelRangeMin
    } ?: false
}
/**
 * The duration is in minutes, and a tenant name is set only for tenant locations. freeSpots is the
 * max player count, or 4 when getMaxPlayers is null, minus all players in all teams; for example,
 * 4 minus 3 players gives 1.
 */
fun Match.toChatMatchItem(interactor: MatchDetailInteractor) = ChatMatchItem(
    id = id.value,
    date = startDate,
    duration = startDate.minutesUntil(endDate).toInt(),
    tenantName = if (locationInfo.locationType == LocationType.tenant) {
        locationInfo.name
    } else {
        null
    },
    tenantTimeZone = tenant?.address?.timeZone?.id,
    address = locationInfo.address.formattedFullAddress(),
    minLevel =  minLevel?.toDouble(),
    maxLevel = maxLevel?.toDouble(),
    players = teams.map { team ->
        team.players.map { player ->
            var playerName = player.name?.wordWrapping(15) ?: ""
            // The level is appended in parentheses after the name is wrapped at 15; a null level
            // leaves "()" empty.
            playerName += " (${player.levelValue?.toPlainString() ?: ""})"
            var playerImage: String? = null
            // The picture of the user found by the interactor wins, and the player's own picture
            // is used when none is found.
            playerImage = interactor.findUserForPlayer(player)?.picture ?: player.picture
            ChatMatchPlayer(name = playerName, picture = playerImage)
        }
    }.flatten(),
    freeSpots = (getMaxPlayers() ?: 4) - teams.map { team ->
        team.players.map { it }
    }.flatten().count(),
    sportId = sportId,
    gender = if ((gender != null) && (gender == MatchGender.unrestricted) == false) {
        // A gender title is set only when the gender is present and not unrestricted.
        gender?.let { getString(it.formattedRestrictiveTitle()) }
    } else null
)
