/*
 * Decides which chat links this handler accepts and turns them into a presented chat screen. The
 * navigator first calls canHandle, which checks the path prefix, and then handle, which asks the
 * coordinator for a list or detail intent and gives it to the navigation manager.
 */
package com.gardator.modules.chat.handler

import android.net.Uri
import com.dalsatia.model.chat.ChatThreadId
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.modules.chat.coordinator.IChatCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ChatDeepLinkHandler(
    private val coordinator: IChatCoordinator,
    private val navigationManager: INavigationManager
) : IDeepLinkHandler {

    override fun canHandle(url: Uri): Boolean {
        // A null path gives false; since this is a prefix match, longer paths that begin with the
        // chat path are accepted too.
        return url.path?.startsWith(AppLink.Module.Chat.path) == true
    }

    override fun handle(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean
    ): Boolean {
        // Without user interaction no screen is shown, but the link still counts as handled.
        if (withUserInteraction) {
            // /chats opens the conversations list; /chats/<threadId> opens that conversation.
            val threadId = url.pathSegments.getOrNull(1)
            val intent = if (threadId == null) {
                coordinator.chatListIntent(isEmbeddedView = false)
            } else {
                coordinator.chatDetailIntent(ChatThreadId(threadId))
            }
            // If the coordinator returns a null intent, nothing is shown.
            intent?.let {
                navigationManager.show(
                    it,
                    animation = NavigationAnimation.present
                )
            }
        }
        // Returns true in every case, even when nothing was shown.
        return true
    }

    override fun requiresTabBar(url: Uri): Boolean = true
    override fun requiresLogin(url: Uri): Boolean = true

}
