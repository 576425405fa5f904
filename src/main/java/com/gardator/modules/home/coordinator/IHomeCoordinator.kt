/*
 * Extends the main coordinator and deep link handler provider contracts with an article intent
 * lookup. HomeCoordinator implements it and delegates articles to its External intent provider.
 */
package com.gardator.modules.home.coordinator

import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IHomeCoordinator : IMainCoordinator, IDeepLinkHandlerProvider {
    /**
     * Returns the web article intent
     */
    fun getArticleIntent(article: String): INavigationIntent?
}
