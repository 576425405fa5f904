/*
 * Maps each MatchListMode to a tab selector item with a fixed id and a localized title; user maps
 * to the id history, not user.
 */
@file:JvmName("MatchListFragmentKt")

package com.gardator.modules.match.view

import com.gardator.modules.activity.model.MatchListMode
import com.gardator.modules.match.R
import com.synedor.components.tab.TabSelectorItem
import com.synedor.utils.Context

/**
 * The when has no else branch, so any new mode needs its own branch here before this compiles.
 */
internal fun MatchListMode.getTabItem(): TabSelectorItem = when (this) {
    MatchListMode.wizard -> TabSelectorItem(
        id = "wizard",
        title = Context.getString2(R.string.match_list_wizard_tab_button),
    )
    MatchListMode.search -> TabSelectorItem(
        id = "search",
        title = Context.getString2(R.string.activity_list_search_tab_button),
    )
    MatchListMode.user -> TabSelectorItem(
        id = "history",
        title = Context.getString2(R.string.match_list_history_tab_button),
    )
}
