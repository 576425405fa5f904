/*
 * Builds navigation intents that pair a web presenter with a new web fragment. The default entry
 * opens the configured url with both options off. Other urls use the caller's options. Every
 * presenter gets this coordinator's title and managers, and calls back into it for links.
 */
package com.gardator.modules.web.coordinator

import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.web.presenter.WebPresenter
import com.gardator.modules.web.view.WebFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

internal class WebCoordinator(
    private val url : String,
    private val title : Int?,
    private val managerProvider: IManagerProvider
) : IWebCoordinator {
    /**
     * Default entry point: both flags are forced off whatever the caller needs.
     */
    override fun matchWizardSortBy(): INavigationIntent {
        return createWebIntent(url, allowExternalBrowsing = false, showNavigationBar = false)
    }

    override fun createWebIntent(
        url: String,
        allowExternalBrowsing: Boolean,
        showNavigationBar: Boolean
    ): INavigationIntent {
        // Passing this coordinator lets the presenter ask for further intents when a link is
        // followed.
        val presenter = WebPresenter(
            url,
            title,
            this,
            managerProvider.appEventManager,
            managerProvider.tabBarNavigationManager,
            allowExternalBrowsing = allowExternalBrowsing,
            showNavigationBar = showNavigationBar
        )
        val fragment = WebFragment()
        return PresenterNavigationIntent(presenter, fragment)
    }

}
