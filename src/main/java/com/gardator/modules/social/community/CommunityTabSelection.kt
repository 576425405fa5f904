/*
 * Holds a list of options and the id of the selected one. Factories build the two-tab set (ids 0
 * and 1) and the feed-filter set (ids 10 and 11), each defaulting to its first option. Titles are
 * read from string resources on every factory call.
 */
package com.gardator.modules.social.community

import androidx.annotation.IntDef
import com.gardator.modules.social.R
import com.synedor.utils.getString

/**
 * Ids of the community tabs (0–1) and of the feed filters (10–11).
 */
@IntDef(0, 1, 10, 11)
@Retention(AnnotationRetention.SOURCE)
annotation class CommunityTabSelectionId

data class CommunityTabSelection(
    val options: List<SelectionItem>,
    @CommunityTabSelectionId val selected: Int
) {
    companion object {
        fun defaultTabSelection() = CommunityTabSelection(
            options = listOf(
                SelectionItem(0, getString(R.string.p)),
                SelectionItem(1, getString(R.string.q))
            ),
            selected = 0
        )

        fun defaultFilterSelection() = CommunityTabSelection(
            options = listOf(
                SelectionItem(10, getString(R.string.n)),
                SelectionItem(11, getString(R.string.o))
            ),
            selected = 10
        )
    }
}
