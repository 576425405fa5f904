/*
 * Contract for a filter screen that draws itself from one view-state value.
 */
package com.gardator.modules.activity.view

import com.synedor.core.IView

interface IActivityFilterView : IView {
    fun render(state: ActivityFilterViewState)
}
