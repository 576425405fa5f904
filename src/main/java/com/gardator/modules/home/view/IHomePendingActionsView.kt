/*
 * Contract for a view that renders a given pending-actions state.
 */
package com.gardator.modules.home.view

import com.synedor.core.IView

interface IHomePendingActionsView : IView {

    fun setState(state: HomePendingActionsState)
}
