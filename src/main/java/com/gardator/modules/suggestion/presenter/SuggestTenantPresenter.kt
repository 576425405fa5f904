/*
 * Drives the entry screen of the tenant suggestion flow, opening the manager flow or the player
 * form through the coordinator and showing the result. The in-app forms get callbacks that close
 * this screen when the child screen closes, so both leave together.
 */
package com.gardator.modules.suggestion.presenter

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.suggestTenantFromManagerUrl
import com.gardator.modules.suggestion.coordinator.ISuggestionCoordinator
import com.gardator.modules.suggestion.view.ISuggestTenantView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class SuggestTenantPresenter(
    private val remoteConfiguration: IRemoteConfiguration,
    private val coordinator: ISuggestionCoordinator,
    private val navigationManager: INavigationManager
) : Presenter<ISuggestTenantView>() {

    // A remotely configured URL takes precedence over the in-app manager form
    fun openSuggestionFlow() {
        val url = remoteConfiguration.suggestTenantFromManagerUrl
        if (url != null) {
            // If openUrl returns null, nothing is shown and there is no fallback to the form. The
            // web path passes no callback, so this screen stays open.
            coordinator.openUrl(url)?.let {
                navigationManager.show(it)
            }
        } else {
            navigationManager.show(coordinator.openSuggestTenantFromManager { onManagerFlowDone() })
        }
    }

    fun openPlayerSuggestion() {
        navigationManager.show(coordinator.openSuggestTenantFromPlayer { onPlayerFlowDone() })
    }

    fun close() {
        view?.let {
            navigationManager.dismiss(it)
        }
    }

    private fun onPlayerFlowDone() {
        close()
    }

    private fun onManagerFlowDone() {
        close()
    }
}
