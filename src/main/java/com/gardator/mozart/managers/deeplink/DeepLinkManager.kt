/*
 * Routes incoming links to the registered handlers and replays links kept in the store. processUrl
 * normalizes a link and runs each matching handler. When a handler needs login or a tab bar that
 * is not there yet, the link goes back into the store through removeDeepLink. Login turning true
 * reloads the stored links, and so does the tab bar becoming ready after a scheduled delay. Each
 * reloaded link is taken out of the store and sent through processUrl again.
 */
package com.gardator.mozart.managers.deeplink

import android.net.Uri
import androidx.lifecycle.LiveData
import com.gardator.foundation.executor.Executor
import com.gardator.foundation.observable.observe
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class DeepLinkManager(
    private val appScheme: String,
    private val baseUrl: String,
    private val appEventManager: IAppEventManager,
    private val navigationManager: ITabBarNavigationManager,
    private val deepLinkStoreService: IDeepLinkStoreService,
    private val loginObservable: LiveData<Boolean>
) : IDeepLinkManager {

    // Vars

    private var initialLoad = true
    private var unhandledCallback: (() -> Unit)? = null

    // Properties

    private val handlers = mutableListOf<IDeepLinkHandler>()

    // Init

    init {
        loginObservable.observe { this.onLoginChanged(it) }
        navigationManager.tabLiveData.observe { this.onNavigationReady(it) }
    }

    // Login and navigation

    private fun onLoginChanged(result: Boolean?) {
        if (result == true) {
            loadStoredLinks()
        }
    }

    private fun onNavigationReady(result: Boolean?) {
        if (result == true) {
            Executor.schedule(2.0, false) {
                retryAfterDelay()
            }
        }
    }

    // Private

    // Links using the app scheme are rewritten as links on the base URL.
    private fun normalizeUrl(url: Uri): Uri? {
        // A link without an authority or scheme gives null, so processUrl returns false and posts
        // no event.
        val authority = url.authority ?: return null
        val scheme = url.scheme ?: return null
        val baseUri = Uri.parse(baseUrl)
        return when {
            // A link already on the base URL (a stored one, replayed) is kept as it is.
            authority.startsWith(appScheme) || authority == baseUri.authority -> url
            scheme == appScheme -> Uri.Builder()
                .scheme(baseUri.scheme)
                .authority(baseUri.authority)
                .appendEncodedPath(authority)
                .appendEncodedPath(url.pathSegments.joinToString("/"))
                .encodedQuery(url.encodedQuery)
                .build()
            else -> null
        }
    }

    private fun retryAfterDelay() {
        loadStoredLinks()
        initialLoad = false
    }

    private fun loadStoredLinks() {
        // This is read before the asynchronous load because retryAfterDelay clears initialLoad as
        // soon as this call returns.
        val initialLaunch = initialLoad
        deepLinkStoreService.getLinks().onFulfilled { urls ->
            processStoredUrls(initialLaunch, urls)
        }
    }

    private fun processStoredUrls(initialLaunch: Boolean, urls: List<Uri>) {
        urls.forEachIndexed { index, url ->
            deepLinkStoreService.addLink(url).onFulfilled {
                // addLink has already taken the link out of the store, so a deferral puts it back.
                // Only the first stored link gets user interaction: for stored [a, b], a gets true
                // and b false.
                handleStoredUrl(url, initialLaunch, index)
            }
        }
    }

    private fun handleStoredUrl(url: Uri, initialLaunch: Boolean, index: Int) {
        processUrl(
            url = url,
            appRelaunched = initialLaunch,
            withUserInteraction = index == 0
        )
    }
    // Deeplink handlers

    override fun processUrl(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean
    ): Boolean {
        val url = normalizeUrl(url) ?: return false

        val hasUserLoggedIn = loginObservable.value == true
        val isNavigationReady = navigationManager.tabLiveData.value == true

        val handlers = handlers.filter { it.canHandle(url) }
        var success = false
        // Set when a link was stored to be processed later
        var deferred = false

        // Every matching handler runs. A handler that cannot run yet stores the link and marks it
        // deferred, which also counts as success.
        handlers.forEach { handler ->
            when {
                // The tab bar is checked before login, so a link that needs both while the tabs
                // are missing is stored without calling unhandledCallback.
                handler.requiresTabBar(url) && !isNavigationReady -> {
                    removeDeepLink(url)
                }
                handler.requiresLogin(url) && !hasUserLoggedIn -> {
                    removeDeepLink(url)
                    unhandledCallback?.invoke()
                }
                else -> {
                    if (handler.handle(url, appRelaunched, withUserInteraction)) {
                        success = true
                    }
                    // This leaves only the current handler, so the link is not marked deferred and
                    // the loop goes on to the next handler.
                    return@forEach
                }
            }

            deferred = true
            success = true
        }

        // No event is posted if any handler deferred. With no matching handler, success stays
        // false and the event reports failure.
        if (!deferred) {
            appEventManager.post(MozartEvent.didOpenDeepLink(url, appRelaunched, success))
        }

        return success
    }

    override fun setUnhandledCallback(callback: (() -> Unit)?) {
        unhandledCallback = callback
    }

    override fun removeDeepLink(item: Uri) {
        deepLinkStoreService.removeLink(item)
    }

    override fun registerHandler(handler: IDeepLinkHandler) {
        handlers.add(handler)
    }
}
