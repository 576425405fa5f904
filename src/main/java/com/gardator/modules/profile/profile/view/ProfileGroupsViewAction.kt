/*
 * The closed set of actions the profile groups view can send. Each subtype also implements one or
 * more marker interfaces so it can be routed by group. startCreateGroup and showAllGroups belong
 * to two groups at once.
 */
package com.gardator.modules.profile.profile.view

import com.dalsatia.model.config.SportId
import com.gardator.common_utils.views.GroupCardItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileGroupsViewAction : ViewAction {
    object subscribe : ProfileGroupsViewAction(), ProfileGroupsActions
    object unsubscribe : ProfileGroupsViewAction(), ProfileGroupsActions
    data class loadGroups(val sportId: SportId?) : ProfileGroupsViewAction(), ProfileGroupsActions
    /**
     * Carries the whole tapped item rather than its index.
     */
    data class showGroupDetail(val group: GroupCardItem) : ProfileGroupsViewAction(), ProfileGroupsNavActions
    object startCreateGroup : ProfileGroupsViewAction(), ProfileGroupsNavActions, ProfileGroupsEventActions
    object showAllGroups : ProfileGroupsViewAction(), ProfileGroupsNavActions, ProfileGroupsEventActions
}
