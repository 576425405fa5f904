package com.gardator.mozart.managers.deeplink

import android.net.Uri

/**
 * Routes deep links to the registered handlers and stores those that cannot be handled yet.
 */

interface IDeepLinkManager {

    /**
     * Tries to handle the specified deep link.
     * @param url The deep link to handle.
     * @param appRelaunched Whether the app just relaunched with this deep link or not.
     * @param withUserInteraction Passed on to the handler of the deep link.
     * @return Whether the deep link was handled or stored to be processed later.
     */
    fun processUrl(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean = true
    ): Boolean

    /**
     * Optional callback for when a deep link requires login and the user is not logged in.
     */
    fun setUnhandledCallback(callback: (() -> Unit)?)

    /**
     * Saves a deep link in the store so that it is processed again later.
     */
    fun removeDeepLink(item: Uri)

    /**
     * Registers a handler that can handle deep links.
     */
    fun registerHandler(handler: IDeepLinkHandler)
}
