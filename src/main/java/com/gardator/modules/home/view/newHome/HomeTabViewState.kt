/*
 * Immutable home tab ViewState holding the list of floating button menu items to display.
 */
package com.gardator.modules.home.view.newHome

import com.gardator.modules.home.presenter.newHome.HomeFloatingButtonMenuItem
import com.gardator.mozart.architecture.mvi.ViewState

data class HomeTabViewState(
    val floatingButtonMenuItems: List<HomeFloatingButtonMenuItem>
) : ViewState
