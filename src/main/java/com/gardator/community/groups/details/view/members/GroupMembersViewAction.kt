/*
 * Lists every user intent the members screen can dispatch. Each intent implements one or two of
 * the marker interfaces MembersActions, MembersNavigationAction and MembersEventAction, and a
 * handler can match on these to pick the ones it processes.
 */
package com.gardator.community.groups.details.view.members

import com.gardator.common_utils.model.ContactSelection
import com.gardator.community.groups.GroupDialog
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class GroupMembersViewAction: ViewAction {
    /**
     * follow and removeUser also carry both the action and the event tag, while
     * membersLimitReached is tagged as an event only.
     */
    object onAppear: GroupMembersViewAction(), MembersActions, MembersEventAction
    data class filterByName(val filterString: String?): GroupMembersViewAction(), MembersActions
    data class gotoPlayerProfile(val id: String): GroupMembersViewAction(), MembersNavigationAction
    data class follow(val flag: Boolean, val userId: String): GroupMembersViewAction(), MembersActions, MembersEventAction
    data class removeUser(val userId: String): GroupMembersViewAction(), MembersActions, MembersEventAction
    data class openMemberMenu(val userId: String): GroupMembersViewAction(), MembersNavigationAction
    data class showDialog(val dialog: GroupDialog): GroupMembersViewAction(), MembersNavigationAction
    data class addMembers(val selected: List<ContactSelection>): GroupMembersViewAction(), MembersActions
    object openPeoplePicker: GroupMembersViewAction(), MembersNavigationAction
    object clearSnackBar: GroupMembersViewAction(), MembersActions
    object membersLimitReached: GroupMembersViewAction(), MembersEventAction
    object dismiss: GroupMembersViewAction(), MembersNavigationAction
}
