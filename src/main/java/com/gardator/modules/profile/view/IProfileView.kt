/*
 * Contract for a view displaying the ProfileViewState handed to setState.
 */
package com.gardator.modules.profile.view

import com.synedor.core.IView

interface IProfileView: IView {
    fun setState(state: ProfileViewState)
}
