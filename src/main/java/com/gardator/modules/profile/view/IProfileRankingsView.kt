/*
 * Contract for a view displaying the ProfileRankingsState handed to setState.
 */
package com.gardator.modules.profile.view

import com.gardator.modules.profile.model.ProfileRankingsState
import com.synedor.core.IView

interface IProfileRankingsView: IView {
    fun setState(state: ProfileRankingsState)
}
