/*
 * Declares the contact coordinator contract, which joins a coordinator with a deep link handler
 * provider. Each method returns a nullable navigation intent, so callers must handle null. The
 * selector reports its result through onComplete, and the invitation callback may be null.
 */
package com.gardator.modules.contact.coordinator

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.ContactSelection
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IContactCoordinator : ICoordinator, IDeepLinkHandlerProvider {

  fun createChatThreadIntent(options: ChatThreadCreateOptions): INavigationIntent?
  fun createProfileIntent(user: User): INavigationIntent?
  fun createMatchIntent(matchId: MatchId): INavigationIntent?
  fun createContactSelectorIntent(
    configuration: ContactSelectionConfiguration,
    onComplete: (List<ContactSelection>?) -> Unit
  ): INavigationIntent?
  fun createInvitationIntent(
    matchId: MatchId,
    invitationOwnerUserId: Id,
    invitedContactId: Id,
    acceptsCallback: (() -> Unit)?
  ): INavigationIntent?
}
