/*
 * Maps each league section to the tab item used by the detail fragment's tab layout. Each item has
 * a fixed identifier and a localized title.
 */
package com.gardator.modules.league.view

import com.gardator.modules.league.model.LeagueDetailSection
import com.synedor.components.tab.TabSelectorItem
import com.synedor.utils.Context

/**
 * Covers all three sections; the last two constructor arguments are always null.
 */
internal fun tabItemFor(section: LeagueDetailSection): TabSelectorItem =
    when (section) {
        LeagueDetailSection.info ->
            TabSelectorItem(
                "info",
                Context.getString2(com.gardator.modules.league.R.string.league_detail_tab_info),
                null,
                null
            )

        LeagueDetailSection.standings ->
            TabSelectorItem(
                "standings",
                Context.getString2(com.gardator.modules.league.R.string.league_detail_tab_standings),
                null,
                null
            )

        LeagueDetailSection.matches ->
            TabSelectorItem(
                "matches",
                Context.getString2(com.gardator.modules.league.R.string.league_detail_tab_matches),
                null,
                null
            )
    }
