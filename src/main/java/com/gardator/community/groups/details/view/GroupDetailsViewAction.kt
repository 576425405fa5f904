/*
 * Lists the actions the group detail screen can send, as a sealed hierarchy of ViewAction. Each
 * case also implements exactly one marker interface: GroupDetailActions, NavigationActions or
 * EventActions. Code that handles an action can therefore sort it by kind with a type check
 * instead of matching every case.
 */
package com.gardator.community.groups.details.view

import com.gardator.common_utils.model.ContactSelection
import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.details.model.GroupUserViewItem
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class GroupDetailsViewAction : ViewAction {
    object onAppear : GroupDetailsViewAction(), GroupDetailActions
    data class requestToJoin(val flag: Boolean) : GroupDetailsViewAction(), GroupDetailActions
    data class gotoPlayerProfile(val id: String) : GroupDetailsViewAction(),
        NavigationActions
    /**
     * Carries the member items themselves, so the receiver needs no further lookup to show them.
     */
    data class gotoMembersList(val members: List<GroupUserViewItem>) : GroupDetailsViewAction(),
        NavigationActions

    /**
     * Wraps a GroupsEvent and is the only case tagged as EventActions.
     */
    data class event(val event: GroupsEvent) : GroupDetailsViewAction(), EventActions
    object navigateBack : GroupDetailsViewAction(), NavigationActions
    object openMenu : GroupDetailsViewAction(), NavigationActions
    object openChat : GroupDetailsViewAction(), NavigationActions
    object shareGroup : GroupDetailsViewAction(), NavigationActions
    object openPeoplePicker : GroupDetailsViewAction(), NavigationActions
    /**
     * Tagged as GroupDetailActions, not NavigationActions, unlike showDialog and reportGroup
     * nearby.
     */
    data class addMembers(
        val selected: List<ContactSelection>
    ) : GroupDetailsViewAction(), GroupDetailActions
    data class showDialog(val dialog: GroupDialog) : GroupDetailsViewAction(),
        NavigationActions
    object openReportOptions : GroupDetailsViewAction(), NavigationActions
    /**
     * The comment is nullable, so a report can carry a reason alone.
     */
    data class reportGroup(val reason: String, val comment: String?) : GroupDetailsViewAction(),
        NavigationActions

    /**
     * GroupRankingCard sends this action when its card is tapped.
     */
    object openRanking : GroupDetailsViewAction(), NavigationActions
}
