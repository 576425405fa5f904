/*
 * Maps each ProfileSection to a tab item with a fixed id and a localized title. updateTabs
 * compares lists of these items to decide whether the tab bar must be rebuilt.
 */
package com.gardator.modules.profile.profile.view.parent

import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.ProfileSection
import com.synedor.components.tab.TabSelectorItem
import com.synedor.utils.Context

val ProfileSection.tabItem: TabSelectorItem get() = when(this) {
    ProfileSection.feed -> TabSelectorItem(
        "feed",
        Context.getString2(R.string.P5),
        null,
        null
    )
    ProfileSection.activity -> TabSelectorItem(
        "activity",
        Context.getString2(R.string.N5),
        null,
        null
    )
}
