/*
 * A click callback bound to one group; invoking it dispatches showGroupDetail carrying that group.
 */
package com.gardator.modules.profile.profile.view

import com.gardator.common_utils.views.GroupCardItem

internal class ShowGroupDetailClick(
    private val dispatch: (ProfileGroupsViewAction) -> Unit,
    private val group: GroupCardItem
) : () -> Unit {
    override fun invoke() = dispatch(ProfileGroupsViewAction.showGroupDetail(group))
}
