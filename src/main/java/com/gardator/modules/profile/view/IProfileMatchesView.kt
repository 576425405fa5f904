/*
 * Contract for a view displaying the ProfileMatchesState handed to setState.
 */
package com.gardator.modules.profile.view

import com.gardator.modules.profile.model.ProfileMatchesState
import com.synedor.core.IView

interface IProfileMatchesView: IView {
    fun setState(state: ProfileMatchesState)
}
