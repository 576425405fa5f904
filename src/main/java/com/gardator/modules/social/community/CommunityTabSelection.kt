package com.gardator.modules.social.community

import com.gardator.modules.social.R
import com.synedor.utils.getString

data class CommunityTabSelection(
    val options: List<SelectionItem>,
    val selected: Int
) {
    /**
     * Tab ids 0–1 and filter ids 10–11 do not overlap; each starts selected on its first option.
     */
    companion object {
        val tabSelection = CommunityTabSelection(
            options = listOf(
                SelectionItem(0, getString(R.string.p)),
                SelectionItem(1, getString(R.string.q))
            ),
            selected = 0
        )

        val filterSelection = CommunityTabSelection(
            options = listOf(
                SelectionItem(10, getString(R.string.n)),
                SelectionItem(11, getString(R.string.o))
            ),
            selected = 10
        )
    }
}
