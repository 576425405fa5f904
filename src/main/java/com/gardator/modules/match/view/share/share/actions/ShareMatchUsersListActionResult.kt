/*
 * Results that processing users-list actions can produce, covering incomplete search, errors,
 * sending and sent invitations, selection, loaded users and enabling or disabling the send button.
 */
package com.gardator.modules.match.view.share.share.actions

import com.dalsatia.model.people.User
import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ShareMatchUsersListActionResult : ActionResult {
    object UncompletedSearch : ShareMatchUsersListActionResult()
    object Error : ShareMatchUsersListActionResult()
    object SendingTheInvitation : ShareMatchUsersListActionResult()
    object InvitationSent : ShareMatchUsersListActionResult()
    /**
     * This result carries a User, while the matching view action carries a ChatSuggestedUser.
     */
    data class SelectedUser(val user: User) : ShareMatchUsersListActionResult()
    data class UsersLoaded(val users: List<ChatSuggestedUser>) : ShareMatchUsersListActionResult()
    object DisableSendButton : ShareMatchUsersListActionResult()
    object EnableSendButton : ShareMatchUsersListActionResult()
}
