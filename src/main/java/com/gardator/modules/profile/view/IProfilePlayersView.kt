/*
 * Contract for a view displaying the ProfilePlayersState handed to setState.
 */
package com.gardator.modules.profile.view

import com.gardator.modules.profile.model.ProfilePlayersState
import com.synedor.core.IView

interface IProfilePlayersView: IView {
    fun setState(state: ProfilePlayersState)
}
