/*
 * Results for the profile groups section. loading and refreshing carry no data, error keeps an
 * optional message, ended carries a section title with its groups, and empty carries the texts to
 * show.
 */
package com.gardator.modules.profile.profile.model.groups

import com.gardator.common_utils.views.GroupCardItem
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileGroupsActionResult : ActionResult {
    data object loading : ProfileGroupsActionResult()
    data object refreshing : ProfileGroupsActionResult()
    data class error(internal val errorMessage: String?) : ProfileGroupsActionResult()
    data class ended(
        val sectionTitle: String,
        val groups: List<GroupCardItem>
    ) : ProfileGroupsActionResult()
    data class empty(
        val sectionTitle: String,
        val title: String,
        val message: String,
        val buttonText: String
    ) : ProfileGroupsActionResult()
}
