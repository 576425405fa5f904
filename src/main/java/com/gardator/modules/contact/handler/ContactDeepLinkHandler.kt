/*
 * Resolves contact invitation deep links into a match screen or a match invitation screen.
 * canHandle accepts a URL only when its path equals the contact invitation path. handle then reads
 * contact_id, object_id and object_type, calls the people service with the contact id, and acts on
 * the contact its promise yields. A contact without userId is either linked to the signed-in user
 * or offered as an invitation to a signed-out one; otherwise the match opens directly. Only the
 * match interaction type leads anywhere, and screens appear only when withUserInteraction is true.
 */
package com.gardator.modules.contact.handler

import android.net.Uri
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.PeopleInteractionType
import com.dalsatia.model.people.User
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.contactInvitationFullPath
import com.gardator.modules.contact.R
import com.gardator.modules.contact.coordinator.IContactCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.deeplink.IDeepLinkManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ContactDeepLinkHandler(private val coordinator: IContactCoordinator,
                             private val deepLinkManager: IDeepLinkManager,
                             private val messageBarManager: IMessageBarManager,
                             private val navigationManager: INavigationManager,
                             private val authenticationService: IAuthenticationService,
                             private val peopleService: IPeopleService,
                             private val userService: IUserService) : IDeepLinkHandler {

    /**
     * Compares only the path, so scheme, host and query string play no part, and a URL with extra
     * path segments is rejected.
     */
    override fun canHandle(url: Uri) =
            url.path == AppLink.Module.Contact.Invitation.contactInvitationFullPath()

    /**
     * Signed-out users are accepted here; the handler branches on authenticationService.isLoggedIn
     * itself in routeContactLink.
     */
    override fun requiresLogin(url: Uri) = false

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean) =
            handleContactUrl(url, appRelaunched, withUserInteraction)

    override fun requiresTabBar(url: Uri) = true

    /**
     * Returns true as soon as all three query parameters exist, before the service answers, so the
     * result means the link was taken, not that navigation happened; no fail handler is chained,
     * so a failed call shows nothing.
     */
    private fun handleContactUrl(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        val contactId = url.getQueryParameter("contact_id")
        val objectId = url.getQueryParameter("object_id")
        val objectType = url.getQueryParameter("object_type")

        // Example: a link with contact_id and object_id but no object_type returns false and makes
        // no service call.
        if (contactId == null || objectId == null || objectType == null) {
            return false
        }

        peopleService.deleteContact(Id(contactId))
                .onFulfilled{ contact ->
                    if (contact.userId == null) {
                        // A null userId means the contact is not yet tied to an account, so it
                        // goes through linking or invitation.
                        routeContactLink(url, contact, objectId, objectType, withUserInteraction)
                    } else {
                        // An object_type that fromRawValue cannot map leaves the callback early,
                        // which also skips the check below.
                        when (PeopleInteractionType.fromRawValue(objectType) ?: return@onFulfilled) {
                            PeopleInteractionType.match -> {
                                openMatch(objectId, withUserInteraction)
                            }
                            PeopleInteractionType.tournament -> {}
                            PeopleInteractionType.lesson -> {}
                        }
                        // The contact belongs to a different user than the one signed in
                        if (withUserInteraction && contact.userId != userService.observeUserSession().value) {
                            messageBarManager.showError(R.string.error_signed_out_message)
                        }
                    }
                }
        return true
    }

    private fun routeContactLink(url: Uri, contact: Contact,
                                 objectId: String, objectType: String,
                                 withUserInteraction: Boolean) {
        // Signed in: the contact is linked to the current user and the match opens; signed out: an
        // invitation is presented instead.
        if (authenticationService.isLoggedIn) {
            handleContactInteraction(contact.id, objectId, objectType, withUserInteraction)
        } else {
            routeInvitation(
                    invitationUrl = url,
                    invitationOwnerUserId = contact.ownerUserId,
                    invitedContactId = contact.id,
                    objectId = objectId,
                    objectType = objectType,
                    withUserInteraction = withUserInteraction
            )
        }
    }

    private fun routeInvitation(invitationUrl: Uri,
                                invitationOwnerUserId: Id,
                                invitedContactId: Id,
                                objectId: String,
                                objectType: String,
                                withUserInteraction: Boolean) {
        // Non-interactive handling returns before any intent is built.
        if (!withUserInteraction) return
        // Unknown types return silently; only match builds a MatchId from object_id.
        when (PeopleInteractionType.fromRawValue(objectType) ?: return) {
            PeopleInteractionType.match -> {
                presentMatchInvitation(
                        matchId = MatchId(objectId),
                        invitationOwnerUserId = invitationOwnerUserId,
                        invitedContactId = invitedContactId,
                        invitationUrl = invitationUrl
                )
            }
            PeopleInteractionType.tournament -> return
            PeopleInteractionType.lesson -> return
        }
    }

    private fun handleContactInteraction(contactId: Id,
                                         objectId: String,
                                         objectType: String,
                                         withUserInteraction: Boolean) {
        // The match opens only after linking succeeds; a failure is reported only for interactive
        // opens.
        peopleService.linkContact(contactId, User.me)
                .onFulfilled{ _ ->
                    when (PeopleInteractionType.fromRawValue(objectType) ?: return@onFulfilled) {
                        PeopleInteractionType.match -> {
                            openMatch(objectId, withUserInteraction)
                        }
                        PeopleInteractionType.tournament -> return@onFulfilled
                        PeopleInteractionType.lesson -> return@onFulfilled
                    }
                }
                .fail{ error ->
                    if (withUserInteraction) {
                        messageBarManager.reportError(error)
                    }
                }
    }

    private fun openMatch(id: String, withUserInteraction: Boolean) {
        // Both match paths share this guard, so background handling never navigates.
        if (!withUserInteraction) return
        val matchId = MatchId(id)
        // A null intent from the coordinator shows nothing and reports no error.
        coordinator.createMatchIntent(matchId)?.let { intent ->
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    private fun presentMatchInvitation(matchId: MatchId,
                                       invitationOwnerUserId: Id,
                                       invitedContactId: Id,
                                       invitationUrl: Uri) {
        // The trailing lambda handed to the coordinator removes this invitation URL from the deep
        // link manager; when it runs is up to the coordinator.
        coordinator.createInvitationIntent(matchId, invitationOwnerUserId, invitedContactId) {
            deepLinkManager.removeDeepLink(invitationUrl)
        }?.let { invitationIntent ->
            navigationManager.show(invitationIntent, NavigationAnimation.present)
        }
    }

}
