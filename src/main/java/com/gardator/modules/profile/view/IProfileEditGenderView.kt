/*
 * Gender-edit screen contract: the presenter toggles loading, supplies the options, and reads or
 * writes the selected gender.
 */
package com.gardator.modules.profile.view

import com.gardator.modules.profile.model.GenderOptionItem
import com.synedor.core.IView

interface IProfileEditGenderView : IView {
    fun setLoading(loading: Boolean)
    var gender: GenderOptionItem?
    fun setOptions(options: List<GenderOptionItem>)
}
