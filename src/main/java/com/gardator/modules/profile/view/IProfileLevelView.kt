/*
 * Contract for a view displaying the ProfileLevelState handed to setState.
 */
package com.gardator.modules.profile.view

import com.gardator.modules.profile.model.ProfileLevelState
import com.synedor.core.IView

interface IProfileLevelView: IView {
    fun setState(state: ProfileLevelState)
}
