/*
 * Holds coaches grouped by sport tab together with the selected tab index, and answers which
 * coaches and tab titles the page shows.
 */
package com.gardator.modules.academy.model.bookprivateclass

import com.gardator.foundation.extension.findEntry
import com.gardator.foundation.extension.orDefault

internal data class PrivateCoachesPageViewState(
    val coaches: Map<TabViewItem, List<CoachViewItem>>,
    val selectedTabIndex: Int,
) {

    internal data class TabViewItem(val position: Int, val sportId: String, val name: String)

    internal data class CoachViewItem(
        val id: String,
        val sportId: String,
        val name: String,
        val coachInfo: String?,
        val picture: String?,
    )

    /**
     * The tab is found by its position field, not by map order; when no tab matches, an empty list
     * is returned.
     */
    fun getCoachesForSelectedTab(): List<CoachViewItem> = coaches.findEntry { it ->
        it.key.position == selectedTabIndex
    }?.value ?: listOf()

    fun getTabTitles(): List<String> = coaches.keys
        .sortedBy { tabViewItem -> tabViewItem.position }
        .map { coach -> coach.name }

    /**
     * False both when no tab matches the selected index and when that tab's list is empty.
     */
    fun hasCoaches(): Boolean = coaches.findEntry { (tab, _) ->
        tab.position == selectedTabIndex
    }?.value?.isNotEmpty()
        .orDefault(false)
}
