/*
 * Contract for a detail screen that toggles a loading indicator and displays a single detail item.
 */
package com.gardator.modules.player_activity.view.detail

import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailItem
import com.synedor.core.IView

interface IPlayerActivityDetailView : IView {
    fun setLoading(loading: Boolean)

    fun showDetailItem(item: PlayerActivityDetailItem)
}
