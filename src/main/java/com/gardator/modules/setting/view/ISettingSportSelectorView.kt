/*
 * Contract through which a caller pushes sport items into the view and switches its loading state.
 */
package com.gardator.modules.setting.view

import com.gardator.modules.setting.model.SettingSportSelectorItem
import com.synedor.core.IView

interface ISettingSportSelectorView : IView {
    fun setSports(sports: List<SettingSportSelectorItem>)
    fun setLoading(loading: Boolean)
}
