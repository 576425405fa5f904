/*
 * Turns a list mode into the tab item the fragment's tab layout shows, with a fixed id, a
 * localized title and no icon.
 */
package com.gardator.modules.tournament.view

import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.model.TournamentListMode
import com.synedor.components.tab.TabSelectorItem
import com.synedor.utils.Context

/**
 * configure and selectItem both receive items built here, so the same mode always yields a
 * matching tab item.
 */
internal fun TournamentListMode.toTabItem(): TabSelectorItem = when (this) {
    TournamentListMode.search -> TabSelectorItem(
        id = "search",
        title = Context.getString2(R.string.tournament_list_search_tab),
        icon = null
    )
    TournamentListMode.user -> TabSelectorItem(
        id = "history",
        title = Context.getString2(R.string.tournament_list_history_tab),
        icon = null
    )
}
