/*
 * Drives the match-tab tip overlay. While the presenter exists, contact and location permission
 * prompts are switched off in their permission bridges. finish turns them back on, dismisses the
 * attached view and posts a tipMatchTab event saying whether the user completed the tip.
 * openMatchesTab selects the tab with id "match" when one exists and then finishes as completed.
 */
package com.gardator.modules.tip.presenter

import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.contact.PermissionBridgeContactManager
import com.gardator.general.manager.location.PermissionBridgeLocationManager
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig
import com.synedor.core.IView

class TipMatchTabOverlayPresenter(private val appEventManager: IAppEventManager,
                                  private val navigationManager: ITabBarNavigationManager): Presenter<IView>() {

    init {
        PermissionBridgeContactManager.updateAskEnabled(false)
        PermissionBridgeLocationManager.setAskAgainEnabled(false)
    }

    /**
     * Each call re-enables the prompts and posts a new event; the dismissal is skipped when no
     * view is attached.
     */
    fun finish(completed: Boolean = false) {
        PermissionBridgeContactManager.updateAskEnabled(true)
        PermissionBridgeLocationManager.setAskAgainEnabled(true)
        view?.let {
            navigationManager.dismiss(it)
        }
        appEventManager.post(AppEvent.tipMatchTab(completed))
    }

    fun openMatchesTab() {
        // If no tab has id "match", the selected tab stays unchanged, but the tip is still
        // finished as completed.
        val tabItem: TabItemConfig? = navigationManager.tabItems.firstOrNull { it.id == "match" }
        tabItem?.let {
            navigationManager.selectTab(it)
        }

        finish(completed = true)
    }
}
