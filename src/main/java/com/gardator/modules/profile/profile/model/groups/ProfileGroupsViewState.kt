/*
 * View states for the profile groups section, shaped like the action results. loading keeps the
 * refreshing flag, loaded holds the same fields as ended, and empty keeps a section title plus a
 * title, message and button text.
 */
package com.gardator.modules.profile.profile.model.groups

import com.gardator.common_utils.views.GroupCardItem
import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileGroupsViewState : ViewState {
    data class loading(internal val refreshing: Boolean) : ProfileGroupsViewState()
    data class error(internal val errorMessage: String?) : ProfileGroupsViewState()
    data class loaded(
        val sectionTitle: String,
        val groups: List<GroupCardItem>
    ) : ProfileGroupsViewState()
    data class empty(
        val sectionTitle: String,
        val title: String,
        val message: String,
        val buttonText: String,
    ) : ProfileGroupsViewState()
}
