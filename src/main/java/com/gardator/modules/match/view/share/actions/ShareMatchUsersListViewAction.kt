/*
 * Sealed set of view actions for the share users list, covering loading, subscribing and
 * unsubscribing, searching and selecting, sending an invitation, and back, dismiss and animation
 * events.
 */
package com.gardator.modules.match.view.share.actions

import com.dalsatia.model.people.User
import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ShareMatchUsersListViewAction: ViewAction {

    object LoadUsers: ShareMatchUsersListViewAction()

    object Subscribe: ShareMatchUsersListViewAction()

    object Unsubscribe: ShareMatchUsersListViewAction()

    data class UsersLoaded(val users: List<User>): ShareMatchUsersListViewAction()

    data class SendInvitation(val message: String?): ShareMatchUsersListViewAction()

    /**
     * Reports a sent invitation with its optional message and separate counts of users and groups.
     */
    data class InvitationSent(val message: String?, val usersCount: Int, val groupsCount: Int) : ShareMatchUsersListViewAction()

    data class SearchUser(val query: String) : ShareMatchUsersListViewAction()

    /**
     * Selection takes a ChatSuggestedUser, while UsersLoaded here carries plain User values.
     */
    data class SelectedUser(val user: ChatSuggestedUser) : ShareMatchUsersListViewAction()

    object ItemsSelectedChanged : ShareMatchUsersListViewAction()

    object BackButtonPressed : ShareMatchUsersListViewAction()

    object Dismiss: ShareMatchUsersListViewAction()

    object AnimationCompleted : ShareMatchUsersListViewAction()
}
