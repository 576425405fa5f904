/*
 * Maps each list mode to the tab item the fragment selects: search to id "search", user to id
 * "history", each titled from a string resource.
 */
package com.gardator.modules.activity.view

import com.gardator.R
import com.gardator.common_utils.model.ActivityListMode
import com.synedor.components.tab.TabSelectorItem
import com.synedor.utils.Context

fun ActivityListMode.getTabItem() = createTabItem(this)

private fun createTabItem(mode: ActivityListMode) = when (mode) {
    ActivityListMode.search -> TabSelectorItem(id = "search", title = Context.getString2(R.string.activitylist_tab_search))
    ActivityListMode.user -> TabSelectorItem(id = "history", title = Context.getString2(R.string.activitylist_tab_history))
}
