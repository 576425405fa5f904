/*
 * Contract for a screen listing level choices, one preselected, with a loading flag.
 */
package com.gardator.modules.level.view

import com.gardator.modules.level.model.LevelItem
import com.synedor.core.IView

internal interface ILevelingFormView : IView {

    var isLoading: Boolean

    fun levelValues(values: List<LevelItem>, selectedValue: LevelItem)
}
