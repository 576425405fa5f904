package com.gardator.modules.match.view.configure

import com.gardator.modules.match.model.MatchConfigureLevelItem
import com.synedor.core.IView

/**
 * `IMatchConfigureLevelView` is an `IView` interface class for the Match Configure Level View.
 */
interface IMatchConfigureLevelView : IView {
    /* -- PUBLIC FUNCTIONS ----------------------------------------------- */
    /* ---------------------------------------------------------------------------
     * showLevelItem(item: MatchConfigureLevelItem): Shows a level item
     * ---------------------------------------------------------------------------
     */
    fun showLevelItem(item: MatchConfigureLevelItem)
}
