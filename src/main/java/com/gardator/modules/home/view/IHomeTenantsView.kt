/*
 * Internal contract for a view that renders a given tenants state.
 */
package com.gardator.modules.home.view

import com.synedor.core.IView

internal interface IHomeTenantsView : IView {
    fun setState(state: HomeTenantsState)
}
