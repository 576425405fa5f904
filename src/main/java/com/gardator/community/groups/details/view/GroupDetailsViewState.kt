/*
 * Models the group detail screen as one of three states: loading, error or detail. fromGroup maps
 * a nullable Group to a state: null gives loading, and any other group gives detail. The members
 * property reads the member list out of a detail state and gives null for the other two states.
 */
package com.gardator.community.groups.details.view

import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupRole
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.gardator.community.groups.details.model.GroupUserViewItem
import com.gardator.community.groups.details.model.buildSectionsItem
import com.gardator.mozart.architecture.mvi.ViewState

sealed class GroupDetailsViewState : ViewState {
    companion object {
        fun fromGroup(
            group: Group?,
            configService: IConfigurationService,
            userService: IUserService
        ): GroupDetailsViewState =
            group?.let {
                // The sections are built with groupMembers set to null, so they come from the
                // group and the services alone.
                val sections =
                    group.buildSectionsItem(
                        groupMembers = null,
                        configService = configService,
                        userService = userService
                    )
                // isOwner holds only while the group's ownerId equals the current user session
                // value; any role other than unknown counts as membership.
                detail(
                    isOwner = it.ownerId == userService.observeUserSession().value,
                    isMember = it.groupRole != GroupRole.unknown,
                    sections = sections,
                )
            } ?: loading
    }

    val members: List<GroupUserViewItem>?
        get() = when (this@GroupDetailsViewState) {
            // loading is an object and is matched by equality, while error and detail are matched
            // by type.
            loading -> null
            is error -> null
            is detail -> this@GroupDetailsViewState.sections.members.members
        }

    data class detail(
        val isOwner: Boolean,
        val isMember: Boolean,
        val sections: GroupDetailsSectionsItem,
    ) : GroupDetailsViewState()

    data class error(val error: GroupDetailError) : GroupDetailsViewState()

    object loading : GroupDetailsViewState()
}
