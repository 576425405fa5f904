/*
 * Handles tip deep links. canHandle claims every path that starts with the tip module path, but
 * handle acts only on the exact tip-plus-message path and answers false for anything else. A
 * message link shows a dialog built from query parameters, and only when the link came with user
 * interaction. Otherwise the link is still reported as handled. These links never require login
 * but do require the tab bar.
 */
package com.gardator.modules.tip.handler

import android.net.Uri
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class TipDeepLinkHandler(private val navigationManager: INavigationManager): IDeepLinkHandler {

    private fun showMessageDialog(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {

        AppLink.Module.Tip.Message.let {
            // Title and description are mandatory: if either query parameter is missing, the link
            // counts as not handled and no dialog appears.
            val title = url.getQueryParameter(it.titleParam) ?: return false
            val description = url.getQueryParameter(it.descriptionParam) ?: return false
            val image = url.getQueryParameter(it.imageParam)
            // The image may stay null, and the button text falls back to the generic OK string.
            val actionText = url.getQueryParameter(it.actionParam) ?: Context.getString2(R.string.generic_ok)

            if (withUserInteraction) {
                val dialogData = DialogIntent()
                    .withTitle(title)
                    .withMessage(description)
                    .withPositiveAction(actionText)
                    .withImageUrl(image)

                navigationManager.showDialog(dialogData, DialogAnimation.standard)
            }
            // Returns true even when withUserInteraction is false, so a valid link is consumed
            // without showing anything.
            return true
        }
    }

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {

        // Compares the whole path exactly, so a path that canHandle accepts, such as the message
        // path with a trailing slash, still returns false here.
        when (url.path) {
            AppLink.Module.Tip.path + AppLink.Module.Tip.Message.path ->
 return showMessageDialog(url, appRelaunched, withUserInteraction)
            else -> return false
        }
    }

    override fun requiresLogin(url: Uri): Boolean {
        return false
    }

    override fun canHandle(url: Uri): Boolean {
        return url.path?.startsWith(AppLink.Module.Tip.path) ?: false
    }

    override fun requiresTabBar(url: Uri): Boolean {
        return true
    }
}
