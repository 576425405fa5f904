/*
 * Renders one group card at a given position of a lazy list and sends a showGroupDetail action
 * carrying that card's item when it is clicked.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.gardator.common_utils.views.GroupCardItem
import com.gardator.common_utils.views.GroupCard

class ProfileGroupsItemContent(
    private val items: List<GroupCardItem>,
    private val dispatch: (ProfileGroupsViewAction) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws if index is outside items, so the list's item count must equal
        // items.size.
        val item = items[index]
        GroupCard(
            group = item,
            onClick = { dispatch(ProfileGroupsViewAction.showGroupDetail(item)) }
        )
    }
}
