/*
 * Contract the presenter uses to drive AuthFragment, setting per-provider loading and supplying
 * the Facebook read permissions.
 */
package com.gardator.modules.auth.view

import com.gardator.modules.auth.model.AuthLoadingState
import com.synedor.core.IView

interface IAuthView : IView {

    fun setLoadingState(state: AuthLoadingState)

    fun configureFacebookButton(permissions: Array<out String>)

}
