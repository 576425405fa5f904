/*
 * Contract for a view displaying the ProfileTenantsState handed to setState.
 */
package com.gardator.modules.profile.view

import com.gardator.modules.profile.model.ProfileTenantsState
import com.synedor.core.IView

interface IProfileTenantsView: IView {
    fun setState(state: ProfileTenantsState)
}
