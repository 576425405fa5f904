/*
 * Every action the share-match users list can dispatch. ShareMatchUsersListView sends LoadUsers
 * and Subscribe on entry, Unsubscribe on exit, and BackButtonPressed, SearchUser, SelectedUser and
 * SendInvitation on user input; the others are not sent by that view.
 */
package com.gardator.modules.match.view.share.share.actions

import com.dalsatia.model.people.User
import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ShareMatchUsersListViewAction : ViewAction {
    object Unsubscribe : ShareMatchUsersListViewAction()
    object Subscribe : ShareMatchUsersListViewAction()
    object LoadUsers : ShareMatchUsersListViewAction()
    object Dismiss : ShareMatchUsersListViewAction()
    object BackButtonPressed : ShareMatchUsersListViewAction()
    object ItemsSelectedChanged : ShareMatchUsersListViewAction()
    data class SelectedUser(val user: ChatSuggestedUser) : ShareMatchUsersListViewAction()
    data class SearchUser(val query: String) : ShareMatchUsersListViewAction()
    /**
     * message is nullable, but the view always passes a string, which is empty if nothing was
     * typed.
     */
    data class SendInvitation(val message: String?) : ShareMatchUsersListViewAction()
    data class UsersLoaded(val users: List<User>) : ShareMatchUsersListViewAction()
    data class InvitationSent(val message: String?, val usersCount: Int, val groupsCount: Int) :
        ShareMatchUsersListViewAction()
}
