/*
 * Contract the presenter uses to drive the activity list screen: status panels, tabs and mode,
 * pagination footer, filter indicator and create-event button.
 */
package com.gardator.modules.activity.view

import com.gardator.common_utils.model.ActivityListMode
import com.gardator.modules.activity.model.ActivityListStatus
import com.synedor.core.IView

interface IActivityListView : IView {
    fun showStatus(status: ActivityListStatus)
    fun updateCreateEventVisibility(isEventsEnabled: Boolean, mode: ActivityListMode)
    fun setupToolbarAndTabs()
    fun setPaginationState(hasMorePages: Boolean, isLoadingNextPage: Boolean)
    fun updateFilterState(enabled: Boolean, count: Int)
    fun selectMode(mode: ActivityListMode)
}
