/*
 * Builds navigation intents for the chat screens and hands off to other feature coordinators for
 * destinations reached from chat. Chat list, detail and options screens each get a newly built
 * presenter, wired with managers and services from the injected providers, paired with a new
 * fragment in a PresenterNavigationIntent. Destinations owned by other features go through
 * coordinatorProvider; its coordinators are nullable, so those methods return null when the needed
 * coordinator is absent. The coordinator passes itself as the coordinator of the list and detail
 * presenters, which gives them access to these same navigation methods.
 */
package com.gardator.modules.chat.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.chat.ChatThread
import com.dalsatia.model.chat.ChatThreadId
import com.dalsatia.model.config.SportId
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.service.IServiceProvider
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.ContactSelection
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.providers.IChatRemoteConfigurationProvider
import com.gardator.modules.chat.handler.ChatDeepLinkHandler
import com.gardator.modules.chat.presenter.ChatDetailOptionsPresenter
import com.gardator.modules.chat.presenter.ChatDetailPresenter
import com.gardator.modules.chat.presenter.ChatListPresenter
import com.gardator.modules.chat.view.ChatDetailFragment
import com.gardator.modules.chat.view.ChatDetailOptionsFragment
import com.gardator.modules.chat.view.ChatListFragment
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.modules.match.coordinator.matchDetailById
import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class ChatCoordinator(
    private val coordinatorProvider: ICoordinatorProvider,
    private val managerProvider: IManagerProvider,
    private val serviceProvider: IServiceProvider,
    private val storage: IKeyValueStorage,
    private val remoteConfigurationProvider: IChatRemoteConfigurationProvider,
) : IChatCoordinator {

    /* region IChatCoordinator members */
    override fun chatListIntent(isEmbeddedView: Boolean): INavigationIntent {
        // isEmbeddedView is only passed through to the list presenter; the intent itself is
        // identical for both values.
        val presenter = createListPresenter(isEmbeddedView)

        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = ChatListFragment(),
            navigationId = "chat-list"
        )
    }

    override fun playerActivityIntent(activityId: PlayerActivityId): INavigationIntent? {
        // Returns null early when no player activity coordinator is provided.
        val playerActivityCoordinator = coordinatorProvider.playerActivityCoordinator ?: return null
        return playerActivityCoordinator.createActivityIntent(activityId)
    }

    override fun chatDetailIntent(threadId: ChatThreadId): INavigationIntent? {
        // Creates a fresh presenter for an existing thread on every call. It takes the same
        // dependencies as newChatIntent's presenter but keys it by threadId instead of create
        // options.
        val presenter = ChatDetailPresenter(
            threadId = threadId,
            coordinator = this,
            appEventManager = managerProvider.appEventManager,
            locationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            notificationManager = managerProvider.notificationManager,
            shareManager = managerProvider.appShareManager,
            outgoingManager = managerProvider.outgoingManager,
            chatService = serviceProvider.chatService,
            levelService = serviceProvider.levelService,
            peopleService = serviceProvider.peopleServiceCache,
            userService = serviceProvider.userServiceCache,
            storage = storage
        )

        // The navigationId embeds the thread id value; for example, a value of "42" gives
        // "chat-detail-42". newChatIntent builds ids with the same pattern from
        // options.toChatThreadId(), so both paths produce the same id whenever those thread ids
        // match.
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = ChatDetailFragment(),
            navigationId = "chat-detail-${threadId.value}"
        )
    }

    /**
     * Builds a new ChatDeepLinkHandler on each call, bound to this coordinator and the tab bar
     * navigation manager.
     */
    override fun getHandler(): IDeepLinkHandler =
        ChatDeepLinkHandler(
            this,
            managerProvider.tabBarNavigationManager
        )

    override fun groupsListIntent(): INavigationIntent? {
        return coordinatorProvider.groupsCoordinator?.createGroupIntent()
    }

    override fun matchChatIntent(match: ChatMatchItem): INavigationIntent? {
        // showGroups is always true when chat opens a match chat.
        return coordinatorProvider.matchCoordinator?.chatMatch(
            match = match,
            showGroups = true
        )
    }

    override fun profileIntent(user: User, sportId: SportId?): INavigationIntent? {
        return coordinatorProvider.profileCoordinator?.openUserProfile(
            user = user,
            sportId = sportId
        )
    }

    override fun matchIntent(matchId: MatchId): INavigationIntent? {
        // matchDetailById is an extension function imported from the match coordinator package,
        // not a member of the match coordinator.
        return coordinatorProvider.matchCoordinator?.matchDetailById(matchId)
    }

    override fun chatOptionsIntent(
        chatThread: ChatThread,
        onLeaveThread: () -> Unit
    ): INavigationIntent? {
        // The thread and the leave callback are passed positionally. This presenter needs fewer
        // dependencies than the detail presenter: no location, notification, share, level, people
        // or storage.
        val presenter = ChatDetailOptionsPresenter(
            chatThread,
            onLeaveThread,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            chatService = serviceProvider.chatService,
            userService = serviceProvider.userServiceCache,
        )

        // No navigationId argument is given here, unlike the list and detail intents.
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = ChatDetailOptionsFragment()
        )
    }

    override fun matchWizardSortBy(): INavigationIntent {
        // Returns the standalone chat list, the same intent as chatListIntent(isEmbeddedView =
        // false).
        return chatListIntent(isEmbeddedView = false)
    }

    override fun newChatIntent(
        options: ChatThreadCreateOptions,
        postMessage: String?
    ): INavigationIntent? {
        // Built from create options and an optional message instead of a thread id; the rest of
        // the wiring matches chatDetailIntent.
        val presenter = ChatDetailPresenter(
            options = options,
            postMessage = postMessage,
            coordinator = this,
            appEventManager = managerProvider.appEventManager,
            locationManager = managerProvider.geoLocationManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            notificationManager = managerProvider.notificationManager,
            shareManager = managerProvider.appShareManager,
            outgoingManager = managerProvider.outgoingManager,
            chatService = serviceProvider.chatService,
            levelService = serviceProvider.levelService,
            peopleService = serviceProvider.peopleServiceCache,
            userService = serviceProvider.userServiceCache,
            storage = storage
        )

        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = ChatDetailFragment(),
            navigationId = "chat-detail-${options.toChatThreadId().value}"
        )
    }

    override fun contactSelectionIntent(onComplete: (User) -> Unit): INavigationIntent? {
        // Returns null when no contact coordinator is provided.
        val contactCoordinator = coordinatorProvider.contactCoordinator ?: return null
        // Phone contacts are turned off, and the raw selection list is narrowed to a single User
        // by onContactsSelected before onComplete runs.
        return contactCoordinator.createContactSelectorIntent(
            configuration = ContactSelectionConfiguration(
                showPhoneContacts = false,
            ),
            onComplete = {
                onContactsSelected(onComplete, it)
            }
        )
    }

    override fun tournamentIntent(tournamentId: TournamentId): INavigationIntent? {
        return coordinatorProvider.tournamentCoordinator?.detailIntentById(tournamentId)
    }

    override fun groupIntent(groupId: GroupId): INavigationIntent? {
        return coordinatorProvider.groupsCoordinator?.createDetailsIntent(groupId)
    }

    override fun leagueIntent(leagueId: LeagueId): INavigationIntent? {
        return coordinatorProvider.leagueCoordinator?.openLeagueById(leagueId)
    }

    override fun matchMenuIntent(menu: List<ShareMatchOptionItem>): INavigationIntent? {
        // Passes the avatar_new_match string resource and null as the first two arguments, along
        // with the caller's menu items.
        return coordinatorProvider.matchCoordinator?.matchMenu(
            R.string.avatar_new_match,
            null,
            menu = menu
        )
    }
    /* endregion IChatCoordinator members */

    /* region Private */
    private fun createListPresenter(isEmbeddedView: Boolean): ChatListPresenter {
        // Unlike the detail presenters, the list presenter receives the remote configuration
        // provider and no storage.
        return ChatListPresenter(
            coordinator = this,
            appEventManager = managerProvider.appEventManager,
            messageBarManager = managerProvider.messageBarManager,
            navigationManager = managerProvider.tabBarNavigationManager,
            chatService = serviceProvider.chatService,
            userService = serviceProvider.userServiceCache,
            remoteConfigurationProvider = remoteConfigurationProvider,
            isEmbeddedView = isEmbeddedView
        )
    }

    companion object {
        /**
         * Lives in the companion object because it uses no coordinator state.
         */
        private fun onContactsSelected(
            onComplete: (User) -> Unit,
            selection: List<ContactSelection>?
        ) {
            // Only the first selected contact's user is forwarded. A null or empty selection
            // returns without calling onComplete; for example, picking two contacts passes just
            // the first.
            onComplete(selection?.firstOrNull()?.user ?: return)
        }
    }
    /* endregion Private */
}
