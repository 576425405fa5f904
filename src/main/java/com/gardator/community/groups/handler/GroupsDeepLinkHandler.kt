/*
 * Handles incoming group deep links. canHandle accepts any path containing the groups module path,
 * while handle only acts on paths containing the invitation path and returns false for anything
 * else. For an invitation it sends the join code to the groups service, then posts a success or
 * failure app event. Only when the link was opened by the user does it also navigate to the
 * group's details or show a message. handle returns true as soon as the join request is started,
 * before its result arrives.
 */
package com.gardator.community.groups.handler

import android.net.Uri
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.service.IGroupsService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.groupInvitationFullPath
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.community.groups.R
import com.gardator.community.groups.coordinator.GroupsIntentProvider
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class GroupsDeepLinkHandler(
    private val internalIntentProvider: GroupsIntentProvider.Internal,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val groupsService: IGroupsService
) : IDeepLinkHandler {

    private fun handleInvitationLink(url: Uri, withUserInteraction: Boolean): Boolean {
        // The last path segment (/groups/invitation/<code>) is the join code; a link with no
        // segments returns false, leaving it unhandled.
        val code = url.pathSegments.lastOrNull() ?: return false
        // The join runs asynchronously and reports through these callbacks, so the true returned
        // below only means the link was taken.
        groupsService.joinToGroup(code)
            .onFulfilled { group ->
                appEventManager.post(GroupsEvent.groupInvitationLinkJoinSuccess(code, group))

                val groupDetailsIntent = internalIntentProvider.createDetailsIntent(group.groupId)
                // Without user interaction only the event above is posted, with no navigation.
                if (withUserInteraction) navigationManager.show(groupDetailsIntent)
            }
            .fail2 { error ->
                appEventManager.post(GroupsEvent.groupInvitationLinkJoinFailed(code, error))
                if (withUserInteraction) showJoinError(error)
            }
        return true
    }

    private fun showJoinError(error: Exception) {
        // A 404 means no invitation exists for the code. A 409 is shown as a success message
        // because the user is already a member. Other codes and non-network errors show the
        // generic error text.
        if (error is AnemoneException.network) {
            when (error.response.code) {
                404 -> messageBarManager.showError(message = Context.getString2(R.string.groups_invitation_not_found))
                409 -> messageBarManager.showSuccess(message = Context.getString2(R.string.groups_invitation_already_member))
                else -> messageBarManager.showError(message = error.toErrorMessage())
            }
        } else {
            messageBarManager.showError(message = error.toErrorMessage())
        }
    }

    override fun canHandle(url: Uri): Boolean {
        return url.path?.contains(AppLink.Module.Groups.path) == true
    }

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        return when {
            url.path?.contains(AppLink.Module.Groups.Invitation.groupInvitationFullPath()) == true -> handleInvitationLink(url, withUserInteraction)
            else -> return false
        }
    }

    /**
     * Login and the tab bar are required for every groups link, whatever the url.
     */
    override fun requiresLogin(url: Uri): Boolean {
        return true
    }

    override fun requiresTabBar(url: Uri): Boolean {
        return true
    }
}
