/*
 * Routes contact-related navigation by building navigation intents and a deep link handler. Chat,
 * profile, match and invitation intents are handed to the matching coordinators from the provider,
 * and each returns null when that coordinator is absent. The contact selector is built here from
 * managers, services and a remote-config flag, with this coordinator passed to its presenter.
 * Every call creates new objects, and nothing is cached between calls.
 */
package com.gardator.modules.contact.coordinator

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.service.IServiceProvider
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.ContactSelection
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.contactSuggestionsEnabled
import com.gardator.modules.chat.coordinator.IChatCoordinator
import com.gardator.modules.contact.handler.ContactDeepLinkHandler
import com.gardator.modules.contact.interactor.ContactSelectorInteractor
import com.gardator.modules.contact.presenter.ContactSelectorPresenter
import com.gardator.modules.contact.view.ContactSelectorFragment
import com.gardator.modules.match.coordinator.IMatchCoordinator
import com.gardator.modules.match.coordinator.matchDetailById
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class ContactCoordinator(
  private val coordinatorProvider: ICoordinatorProvider,
  private val managerProvider: IManagerProvider,
  private val serviceProvider: IServiceProvider,
  private val remoteConfig: IRemoteConfiguration,
) : IContactCoordinator {

  override fun createChatThreadIntent(options: ChatThreadCreateOptions): INavigationIntent? {
    val coordinator: IChatCoordinator? = coordinatorProvider.chatCoordinator
    // The second argument is always null here.
    return coordinator?.newChatIntent(options, null)
  }

  override fun createProfileIntent(user: User): INavigationIntent? {
    val coordinator: IProfileCoordinator? = coordinatorProvider.profileCoordinator
    // Opens the profile with null as the second argument.
    return coordinator?.openUserProfile(user, null)
  }

  override fun createMatchIntent(matchId: MatchId): INavigationIntent? {
    val coordinator: IMatchCoordinator? = coordinatorProvider.matchCoordinator
    return coordinator?.matchDetailById(matchId)
  }

  /**
   * Builds a new ContactDeepLinkHandler on every call instead of reusing one.
   */
  override fun getHandler(): IDeepLinkHandler {
    return createDeepLinkHandler()
  }

  override fun createContactSelectorIntent(
    configuration: ContactSelectionConfiguration,
    onComplete: (List<ContactSelection>?) -> Unit
  ): INavigationIntent? {
    // The interactor gets the contact sync manager, the people and user caches, and the
    // contactSuggestionsEnabled remote-config value.
    val interactor = ContactSelectorInteractor(
      managerProvider.contactSyncManager,
      serviceProvider.peopleServiceCache,
      serviceProvider.userServiceCache,
      remoteConfig.contactSuggestionsEnabled
    )
    // The presenter gets this coordinator, so navigation from the selector comes back through the
    // methods above; onComplete receives the selected contacts or null.
    val presenter = ContactSelectorPresenter(
      configuration,
      this,
      interactor,
      managerProvider.appEventManager,
      managerProvider.messageBarManager,
      managerProvider.tabBarNavigationManager,
      onComplete
    )
    val fragment = ContactSelectorFragment()
    // The new presenter and fragment are wrapped together, so each intent has its own selector
    // screen.
    return PresenterNavigationIntent(presenter, fragment)
  }

  override fun createInvitationIntent(
    matchId: MatchId,
    invitationOwnerUserId: Id,
    invitedContactId: Id,
    acceptsCallback: (() -> Unit)?
  ): INavigationIntent? {
    val coordinator: IMatchCoordinator? = coordinatorProvider.matchCoordinator
    // A null acceptsCallback is replaced by an empty lambda, so contactInvitation always gets a
    // non-null function.
    return coordinator?.contactInvitation(matchId, invitationOwnerUserId, invitedContactId, acceptsCallback ?: {})
  }

  /**
   * Passes this coordinator in with the deep link, message bar and tab bar managers, the
   * authentication service and both people caches.
   */
  private fun createDeepLinkHandler(): ContactDeepLinkHandler {
    return ContactDeepLinkHandler(
      this,
      managerProvider.deepLinkManager,
      managerProvider.messageBarManager,
      managerProvider.tabBarNavigationManager,
      serviceProvider.authenticationService,
      serviceProvider.peopleServiceCache,
      serviceProvider.userServiceCache,
    )
  }
}
