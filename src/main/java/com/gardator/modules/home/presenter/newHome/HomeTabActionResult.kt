/*
 * Results fed to the home tab reducer; its only case carries the built floating-button menu items.
 */
package com.gardator.modules.home.presenter.newHome

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class HomeTabActionResult : ActionResult {
    data class contextualMenuActionsLoaded(
        val actions: List<HomeFloatingButtonMenuItem>
    ) : HomeTabActionResult()
}
