/*
 * A sealed set of outcomes for loading profile groups, so a `when` over a result can cover every
 * case without an else branch.
 */
package com.gardator.modules.profile.profile.view

import com.gardator.common_utils.views.GroupCardItem
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileGroupsActionResult : ActionResult {
    object started : ProfileGroupsActionResult()
    data class ended(val sectionTitle: String, val groups: List<GroupCardItem>) : ProfileGroupsActionResult()
    /**
     * The empty case carries every text the empty-state card needs, and ended carries the actual
     * groups.
     */
    data class empty(
        val sectionTitle: String,
        val title: String,
        val message: String,
        val buttonText: String
    ) : ProfileGroupsActionResult()
    /**
     * The message may be null, so consumers must handle its absence.
     */
    data class error(val errorMessage: String?) : ProfileGroupsActionResult()
}
