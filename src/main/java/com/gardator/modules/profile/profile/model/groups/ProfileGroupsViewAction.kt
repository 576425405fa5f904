/*
 * View actions for the profile groups section. Each one also takes one or more marker interfaces,
 * so handlers can pick out the actions they take by type.
 */
package com.gardator.modules.profile.profile.model.groups

import com.gardator.common_utils.views.GroupCardItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileGroupsViewAction : ViewAction {
    object subscribe : ProfileGroupsViewAction(), ProfileGroupsActions
    object unsubscribe : ProfileGroupsViewAction(), ProfileGroupsActions
    data class loadGroups(internal val refreshing: Boolean) : ProfileGroupsViewAction(), ProfileGroupsActions
    data class showGroupDetail(internal val group: GroupCardItem) : ProfileGroupsViewAction(), ProfileGroupsNavActions
    /**
     * This action has both the navigation and the event marker, so it matches either filter.
     */
    object showAllGroups : ProfileGroupsViewAction(), ProfileGroupsNavActions, ProfileGroupsEventActions
    object startCreateGroup : ProfileGroupsViewAction(), ProfileGroupsNavActions, ProfileGroupsEventActions
}
