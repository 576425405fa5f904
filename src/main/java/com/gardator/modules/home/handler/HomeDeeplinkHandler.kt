/*
 * Routes article deep links to the home coordinator. canHandle accepts a URL when its path
 * contains the article path. handle reads an article id and an optional animation mode from the
 * query, asks the coordinator for an intent and shows it through the navigation manager. Login is
 * never required and the tab bar is always required.
 */
package com.gardator.modules.home.handler

import android.net.Uri
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.modules.home.coordinator.IHomeCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.foundation.extension.getNonEmpty

class HomeDeeplinkHandler(
    private val homeCoordinator: IHomeCoordinator,
    private val navigationManager: INavigationManager
) : IDeepLinkHandler {

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // An empty id query parameter is passed through getNonEmpty, so that no article intent is
        // built from it.
        val articleId = url.getQueryParameter(AppLink.Module.Article.idParam)?.let { it.getNonEmpty() }
        val intent = articleId?.let { homeCoordinator.getArticleIntent(it) }

        // The mode must equal an enum entry's name exactly, case included. An absent or unknown
        // name gives null, so the intent's own animation is used instead. For example, mode=foo
        // falls back to intent.animation.
        val mode = url.getQueryParameter(AppLink.Module.Article.modeParam)?.let { param ->
            NavigationAnimation.entries.find { it.name == param }
        }

        // Returns false, and ignores any mode, when there is no usable id or the coordinator
        // returns no intent.
        return intent?.let {
            navigationManager.show(intent, mode ?: intent.animation)
            true
        } ?: false
    }

    override fun requiresLogin(url: Uri): Boolean = false

    /**
     * This is a substring test, so any path that contains the article path matches. A null path
     * gives false.
     */
    override fun canHandle(url: Uri) = url.path?.contains(AppLink.Module.Article.path) == true

    override fun requiresTabBar(url: Uri): Boolean = true
}
