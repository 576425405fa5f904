/*
 * Lists the actions shared by the group-creation flow: navigation, dismissal, error and success
 * dialogs, and forwarding of group events. Step-specific actions extend this sealed class, so one
 * dispatcher type carries all of them.
 */
package com.gardator.community.groups.create.view

import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class GroupCreateViewAction : ViewAction {
    data class event(val event: GroupsEvent) : GroupCreateViewAction()
    object navigateBack : GroupCreateViewAction()
    data class showErrorDialog(val dialog: GroupDialog) : GroupCreateViewAction()
    data class showSuccessDialog(val groupId: String) : GroupCreateViewAction()
    object proceedNextStep : GroupCreateViewAction()
    object dismissGroupCreate : GroupCreateViewAction()
}
