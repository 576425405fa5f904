/*
 * Routes social deep links by path prefix. For activity links, the slug is split into a feed type,
 * client id and activity id, that entry is fetched through socialService, and once the fetch
 * fulfils it is presented as a post detail screen. Notification links present the notification
 * center, and any other social path selects the feed tab. Navigation happens only when
 * withUserInteraction is true, yet handle still reports these links as handled. canHandle accepts
 * paths under the social module path, and every URL is declared to need the tab bar and a
 * logged-in user.
 */
package com.gardator.modules.social.handler

import android.net.Uri
import com.dalsatia.model.generic.Id
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.service.ISocialService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.socialActivityFullPath
import com.gardator.common_utils.deeplink.socialNotificationFullPath
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class SocialDeepLinkHandler(
    private val internalIntentProvider: SocialIntentProvider.Internal,
    private val navigationManager: ITabBarNavigationManager,
    private val socialService: ISocialService
) : IDeepLinkHandler {

    private fun handleFeedDeepLink(
        url: Uri,
        withUserInteraction: Boolean
    ): Boolean {
        // Only the last path component (the slug after /social/activity/) is read. A path with no
        // components is reported as not handled.
        val slugData = url.pathSegments
            .lastOrNull()
            ?: return false
        // Expected slug: <feedType>:<clientId>:<activityId>
        val slug = slugData.split(":")
        // A slug must have exactly two colons: "user:42:99" gives three parts, while "user:42" or
        // an id containing its own colon is rejected.
        if (slug.size != 3) return false

        val feedType = slug[0]
        val clientId = slug[1]
        val activityId = slug[2]

        // parse may yield null for an unknown feed type; the fetch is then skipped, but the method
        // still returns true.
        val feedSlugType = SocialFeedSlugType.parse(feedType)

        if (feedSlugType != null && withUserInteraction) {
            // The fetch is asynchronous and openActivity runs only when it fulfils; no rejection
            // callback is attached here.
            socialService.fetchUserFeed(
                userId = Id(clientId),
                feedFetchName = feedSlugType.toSocialFeedFetchName(),
                activityId = Id(activityId)
            ).onFulfilled {
                openActivity(it)
            }
        }
        // Any three-part slug counts as handled, whether or not anything was fetched or shown.
        return true
    }

    private fun openActivity(data: SocialActivity?) {
        // A null fetch result leaves navigation untouched.
        data ?: return

        // The detail intent is shown with the present animation, the same way as the notification
        // center below.
        internalIntentProvider.detailPostIntent(data, false).let {
            navigationManager.show(it, NavigationAnimation.present)
        }
    }

    private fun selectFeedTab(withUserInteraction: Boolean) {
        if (withUserInteraction.not()) return
        // If no tab has the id "feed", nothing is selected.
        navigationManager.tabItems
            .find { it.id == "feed" }
            ?.let {
                navigationManager.selectTab(it)
            }
    }

    private fun openDefaultScreen(withUserInteraction: Boolean) {
        if (withUserInteraction) {
            internalIntentProvider.notificationCenterIntent(fromNotification = true).let {
                navigationManager.show(it, NavigationAnimation.present)
            }
        }
    }

    override fun handle(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean
    ): Boolean {
        return when {
            // The activity and notification prefixes are tested first, so the else branch catches
            // every other path that reaches handle.
            url.path?.startsWith(AppLink.Module.Social.OpenByActivity.socialActivityFullPath()) == true ->
                handleFeedDeepLink(url, withUserInteraction)
            url.path?.startsWith(AppLink.Module.Social.OpenByNotification.socialNotificationFullPath()) == true -> {
                // Notification links count as handled even when a non-interactive launch shows
                // nothing.
                openDefaultScreen(withUserInteraction)
                true
            }
            else -> {
                selectFeedTab(withUserInteraction)
                true
            }
        }
    }

    override fun requiresTabBar(url: Uri): Boolean = true

    override fun requiresLogin(url: Uri): Boolean = true

    override fun canHandle(url: Uri): Boolean {
        // A URL with a null path is not claimed.
        return url.path?.startsWith(AppLink.Module.Social.path) == true
    }
}
