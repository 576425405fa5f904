package com.gardator.mozart.managers.deeplink

import android.net.Uri

/**
 * DeepLinkManager checks requiresTabBar before requiresLogin, and calls handle only when neither
 * condition blocks the link.
 */
interface IDeepLinkHandler {

    /**
     * Returns whether this handler can handle the specified deep link.
     */
    fun canHandle(url: Uri): Boolean

    /**
     * For the specified deep link, returns whether the user needs to log in.
     */
    fun requiresLogin(url: Uri): Boolean

    /**
     * For the specified deep link, returns whether the TabBar needs to be displayed.
     */
    fun requiresTabBar(url: Uri): Boolean

    /**
     * Handles the specified deep link.
     *
     * @return Whether this deep link was handled.
     */
    fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean
}
