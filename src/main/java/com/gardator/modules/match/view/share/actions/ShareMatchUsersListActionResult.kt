/*
 * Sealed set of results a users-list action can yield, covering errors, invitation progress,
 * loaded suggestions, a picked user, an unfinished search and send-button toggling.
 */
package com.gardator.modules.match.view.share.actions

import com.dalsatia.model.people.User
import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ShareMatchUsersListActionResult: ActionResult {

    object Error: ShareMatchUsersListActionResult()

    object SendingTheInvitation: ShareMatchUsersListActionResult()

    object InvitationSent: ShareMatchUsersListActionResult()

    data class UsersLoaded(val users: List<ChatSuggestedUser>): ShareMatchUsersListActionResult()

    /**
     * Carries a User, unlike UsersLoaded, which carries ChatSuggestedUser items.
     */
    data class SelectedUser(val user: User) : ShareMatchUsersListActionResult()

    object UncompletedSearch : ShareMatchUsersListActionResult()

    object EnableSendButton : ShareMatchUsersListActionResult()

    object DisableSendButton : ShareMatchUsersListActionResult()
}
