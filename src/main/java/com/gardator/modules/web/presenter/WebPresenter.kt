/*
 * Drives a web view. On each resume it pushes the url, the title and the two display flags into
 * the attached view, then posts a load event. Followed links go back through the coordinator,
 * which builds a new web screen that is pushed with the same flags, and an open-link event is
 * posted.
 */
package com.gardator.modules.web.presenter

import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.web.coordinator.IWebCoordinator
import com.gardator.modules.web.view.IWebView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

internal class WebPresenter(
    private val url: String,
    private val title: Int?,
    private val coordinator: IWebCoordinator,
    private val appEventManager: IAppEventManager,
    private val navigationManager : INavigationManager,
    private val allowExternalBrowsing: Boolean = false,
    private val showNavigationBar : Boolean = false
) : Presenter<IWebView>() {

    override fun onResume() {
        super.onResume()

        // With no attached view nothing is configured, but the load event below is still posted.
        view?.let { view ->
            view.loadUrl(url)
            // A null title resource id gives a null title instead of a string lookup.
            view.setTitle(title?.let { Context.getString2(it) })
            view.setExternalBrowsingAllowed(allowExternalBrowsing)
            view.setNavigationBarVisible(showNavigationBar)
        }
        appEventManager.post(AppEvent.webLoad(url))
    }

    /**
     * Uses the link's url, not this presenter's, so each followed link becomes its own pushed
     * screen.
     */
    fun openLink(url: String) {
        val intent = coordinator.createWebIntent(url, allowExternalBrowsing, showNavigationBar)
        navigationManager.show(intent, NavigationAnimation.push)
        appEventManager.post(AppEvent.webOpenLink(url))
    }
}
