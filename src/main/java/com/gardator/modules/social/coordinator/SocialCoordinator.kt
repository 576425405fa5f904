/*
 * Builds the navigation intents for the social screens: feed, community tab, notifications, post
 * and comment options, reporting, post creation and detail, people picker, likes, follower lists,
 * blocked accounts and link entry. Each builder pairs a presenter with its fragment. MVI screens
 * also get middlewares for events and navigation attached through addMiddleware. Shared managers
 * and services come from the constructor and are handed to every presenter, and nothing is cached
 * between calls, so each call builds new presenter and fragment objects. The coordinator passes
 * itself as the internal intent provider, so presenters can ask it for other social screens, while
 * intentProvider supplies screens from outside the module.
 */
package com.gardator.modules.social.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialNotification
import com.dalsatia.model.social.SocialUser
import com.dalsatia.service.IServiceProvider
import com.dalsatia.service.LikesReceiverKind
import com.gardator.common_utils.communicators.IInboxCommunicator
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IContactSyncManager
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.common_utils.navbar.NavbarEventsMiddleware
import com.gardator.common_utils.navbar.NavbarInboxMiddleware
import com.gardator.common_utils.navbar.NavbarNavigationMiddleware
import com.gardator.common_utils.navbar.NavbarPresenter
import com.gardator.common_utils.navbar.model.NavbarPlacement
import com.gardator.common_utils.screens.bottomMenu.middleware.BottomMenuNavigator
import com.gardator.common_utils.screens.bottomMenu.presenter.BottomMenuPresenter
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.common_utils.screens.bottomMenu.view.BottomMenuFragment
import com.gardator.common_utils.screens.middleware.AddNewElementMarkupMiddleware
import com.gardator.common_utils.screens.userSuggestion.UserSuggestionFragment
import com.gardator.common_utils.screens.userSuggestion.middleware.UserSuggestionEventMiddleware
import com.gardator.common_utils.screens.userSuggestion.middleware.UserSuggestionNavigationMiddleware
import com.gardator.common_utils.screens.userSuggestion.presenter.UserSuggestionPresenter
import com.gardator.modules.social.R
import com.gardator.modules.social.bottomsheet.middleware.BottomAddLinkNavigationMiddleware
import com.gardator.modules.social.bottomsheet.presenter.BottomAddLinkPresenter
import com.gardator.modules.social.bottomsheet.view.BottomAddLinkFragment
import com.gardator.modules.social.community.CommunityTabFragment
import com.gardator.modules.social.community.CommunityTabPresenter
import com.gardator.modules.social.community.feed.CommunityFeedFragment
import com.gardator.modules.social.community.feed.CommunityFeedPresenter
import com.gardator.modules.social.community.feed.middleware.CommunityFeedEventsMiddleware
import com.gardator.modules.social.community.feed.middleware.CommunityFeedNavigationMiddleware
import com.gardator.modules.social.community.middleware.CommunityTabEventsMiddleware
import com.gardator.modules.social.community.middleware.CommunityTabNavigationMiddleware
import com.gardator.modules.social.event.UserFollowSource
import com.gardator.modules.social.feed.compose.main.SocialFeedComposeFragment
import com.gardator.modules.social.feed.model.SocialCreateFeedPostType
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.modules.social.feed.presenter.SocialFeedCommentOptionsPresenter
import com.gardator.modules.social.feed.presenter.SocialFeedCreatePostPresenter
import com.gardator.modules.social.feed.presenter.SocialFeedPostDetailPresenter
import com.gardator.modules.social.feed.presenter.SocialFeedPostLikesPresenter
import com.gardator.modules.social.feed.presenter.SocialFeedPostOptionsPresenter
import com.gardator.modules.social.feed.presenter.SocialFeedPresenter
import com.gardator.modules.social.feed.presenter.SocialFeedReportPresenter
import com.gardator.modules.social.feed.view.SocialFeedCommentOptionsFragment
import com.gardator.modules.social.feed.view.SocialFeedCreatePostFragment
import com.gardator.modules.social.feed.view.SocialFeedFragment
import com.gardator.modules.social.feed.view.SocialFeedPostDetailFragment
import com.gardator.modules.social.feed.view.SocialFeedPostLikesFragment
import com.gardator.modules.social.feed.view.SocialFeedPostOptionsFragment
import com.gardator.modules.social.feed.view.SocialFeedPrivatePostFragment
import com.gardator.modules.social.feed.view.SocialFeedReportFragment
import com.gardator.modules.social.handler.SocialDeepLinkHandler
import com.gardator.modules.social.notificationsAddLocationInvite.NotificationsAddLocationInviteEventsMiddleware
import com.gardator.modules.social.notificationsAddLocationInvite.NotificationsAddLocationInviteFragment
import com.gardator.modules.social.notificationsAddLocationInvite.NotificationsAddLocationInvitePresenter
import com.gardator.modules.social.people.presenter.PeoplePickerPresenter
import com.gardator.modules.social.people.view.PeoplePickerFragment
import com.gardator.modules.social.profile.model.ProfileSelection
import com.gardator.modules.social.profile.presenter.SocialNotificationsOptionsPresenter
import com.gardator.modules.social.profile.presenter.SocialNotificationsPresenter
import com.gardator.modules.social.profile.presenter.SocialProfileBlockedAccountsListPresenter
import com.gardator.modules.social.profile.presenter.SocialProfileFollowerOptionsPresenter
import com.gardator.modules.social.profile.presenter.SocialProfileFollowersListPresenter
import com.gardator.modules.social.profile.view.SocialNotificationsFragment
import com.gardator.modules.social.profile.view.SocialNotificationsOptionsFragment
import com.gardator.modules.social.profile.view.SocialProfileBlockedAccountsListFragment
import com.gardator.modules.social.profile.view.SocialProfileFollowerOptionsFragment
import com.gardator.modules.social.profile.view.SocialProfileFollowersListFragment
import com.gardator.modules.social.remoteConfig.ISocialRemoteConfigurationProvider
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addChildFragment
import com.gardator.mozart.architecture.mvi.addChildIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.mvi.registerPresenter
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.intent.asView
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.synedor.utils.Context
import com.synedor.utils.getString

/**
 * Acts as both the public coordinator and the internal intent provider. All fields are
 * constructor-injected dependencies that stay fixed for the object's lifetime, and no mutable
 * state is kept. tabBarNavigationManager is the one navigation manager given to every presenter
 * and middleware built here. serviceProvider is read on each build, and the cached variants
 * (peopleServiceCache, userServiceCache, tenantServiceCache) are the ones passed wherever they
 * exist. Because nothing is stored, a new handler or intent is returned on every call.
 */
class SocialCoordinator(
    private val intentProvider: SocialIntentProvider.External,
    private val remoteConfigProvider: ISocialRemoteConfigurationProvider,
    private val appEventManager: IAppEventManager,
    private val contactSyncManager: IContactSyncManager,
    private val locationManager: ILocationManager,
    private val tabBarNavigationManager: ITabBarNavigationManager,
    private val peopleInteractionsManager: IPeopleInteractionsManager,
    private val appShareManager: IAppShareManager,
    private val serviceProvider: IServiceProvider,
    private val keyValueStorage: IKeyValueStorage,
    private val messageBarManager: IMessageBarManager,
    private val inboxCommunicator: IInboxCommunicator
) : ISocialCoordinator, SocialIntentProvider.Internal {

    /**
     * Creates a new deep-link handler on each call. Passing this as internalIntentProvider means
     * deep links resolve to intents built by the methods below. So any change to a builder's
     * parameters also changes what deep links open.
     */
    override fun getHandler(): IDeepLinkHandler = SocialDeepLinkHandler(
        internalIntentProvider = this,
        navigationManager = tabBarNavigationManager,
        socialService = serviceProvider.socialService
    )

    /* Feed */

    override fun feedIntent(): INavigationIntent = ViewNavigationIntent(
        fragment = SocialFeedPrivatePostFragment(),
        defaultAnimation = NavigationAnimation.floatingBottom
    )

    /**
     * Builds the community feed as an MVI screen whose events middleware is bound to the given
     * match. The literal "communityFeedNavigationId" is given both to the navigation middleware
     * and as the intent's navigationId, so the two must be changed together or they fall out of
     * step. The embedded feed under "feedViewID" is built with no target user, isUserProfile false
     * and isMyProfile true. These are the same arguments communityTabIntent uses for its own
     * "feedViewID" child.
     */
    override fun communityFeedIntent(match: Match): INavigationIntent = MVINavigationIntent(
        presenter = CommunityFeedPresenter()
            .addMiddleware(CommunityFeedEventsMiddleware(appEventManager, serviceProvider.peopleServiceCache, match))
            .addMiddleware(CommunityFeedNavigationMiddleware(tabBarNavigationManager, "communityFeedNavigationId")),
        fragment = CommunityFeedFragment(),
        navigationId = "communityFeedNavigationId"
    ).addChildIntent(
        id = "feedViewID",
        intent = socialFeedIntent(null, false, true)
    )

    /**
     * Builds one SocialFeedPresenter and chooses only the fragment type from remote config. For
     * example, communityTabIntent calls this with (null, false, true) for its feed child and
     * (null, true, true) for its posts child. Apart from the remote config check, the three
     * arguments are only forwarded to the presenter as targetUserId, isUserProfile and
     * isMyProfile, and they do not affect which branch is taken here.
     */
    override fun socialFeedIntent(userId: Id?, isUserProfile: Boolean, isMyProfile: Boolean): INavigationIntent {
        // The presenter is created before the branch, so both fragment variants receive identical
        // dependencies and flags. Its suggestionView comes from one call to
        // socialUserSuggestionIntent().asView(). The Compose branch below calls
        // socialUserSuggestionIntent() again for its child fragment.
        val presenter = SocialFeedPresenter(
            externalIntents = intentProvider,
            internalIntents = this,
            eventManager = appEventManager,
            contactSyncManager = contactSyncManager,
            locationManager = locationManager,
            messageBarManager = messageBarManager,
            navigationManager = tabBarNavigationManager,
            peopleService = serviceProvider.peopleServiceCache,
            remoteConfig = remoteConfigProvider,
            socialService = serviceProvider.socialService,
            tenantService = serviceProvider.tenantServiceCache,
            userService = serviceProvider.userServiceCache,
            targetUserId = userId,
            isUserProfile = isUserProfile,
            isMyProfile = isMyProfile,
            suggestionView = socialUserSuggestionIntent().asView()
        )

        // The flag is read each time a feed intent is built. A remote config change therefore only
        // affects feed screens created after it, and feeds already on screen keep the fragment
        // type they were built with.
        return if (remoteConfigProvider.isSocialFeedComposeEnabled()) {
            // The Compose variant also attaches the suggestion view as a child fragment with id
            // "userSuggestions". The cast to ComposeFragment<*, *> requires asView() on the
            // suggestion intent to return a ComposeFragment. Otherwise a ClassCastException is
            // thrown while this intent is being built, before anything is shown.
            PresenterNavigationIntent(
                presenter = presenter,
                fragment = SocialFeedComposeFragment(),
            ).addChildFragment(
                id = "userSuggestions",
                childFragment = socialUserSuggestionIntent().asView() as ComposeFragment<*, *>
            )
        } else {
            // The classic fragment gets no child fragment here. It receives the suggestions only
            // through the presenter's suggestionView.
            PresenterNavigationIntent(
                presenter = presenter,
                fragment = SocialFeedFragment()
            )
        }
    }

    /**
     * Creates a bottom menu listing the given options, titled with a string resource. The
     * AddNewElementMarkupMiddleware is tagged with tab "Feed" for every menu built here, whichever
     * screen opened it. An empty menuOptions list is passed through unchanged, and nothing here
     * rejects it.
     */
    override fun contextualMenuIntent(menuOptions: List<IBottomMenuItem>): INavigationIntent {
        // The navigator dismisses the same fragment instance that is shown
        val fragment = BottomMenuFragment()
        // Both middlewares are attached in a fixed order: the BottomMenuNavigator holding the
        // local fragment first, then the markup middleware. The fragment must be the local
        // instance created above, not a new BottomMenuFragment().
        return MVINavigationIntent(
            presenter = BottomMenuPresenter(
                menuItems = menuOptions,
                title = getString(R.string.h),
            )
                .addMiddleware(BottomMenuNavigator(fragment, tabBarNavigationManager))
                .addMiddleware(AddNewElementMarkupMiddleware(appEventManager, tab = "Feed")),
            fragment = fragment,
        )
    }

    /* Community */

    /**
     * The feed tab opens on the community tab.
     */
    override fun matchWizardSortBy(): INavigationIntent = communityTabIntent()

    /**
     * Builds the community tab around a CommunityTabPresenter. It embeds two feeds, "feedViewID"
     * with isUserProfile false and "postsViewID" with isUserProfile true, and registers a navbar
     * presenter under "communityNavBarView". Each call to socialFeedIntent builds its own
     * presenter, so the two children do not share feed state. The navigation middleware receives
     * both intent providers, so it can open screens from this coordinator or from outside the
     * module.
     */
    override fun communityTabIntent(): INavigationIntent {
        // Kept in a local so the optional groups child can be attached after the fixed children
        // and navbar are set up. The navbar's inbox, menu and people intents are passed as
        // lambdas, so those screens are built only when the navbar asks for them, not when the tab
        // is built. The people entry opens the contact picker with autoFocus true. The "see all"
        // link of the suggestions opens it with false.
        val intent = MVINavigationIntent(
            presenter = CommunityTabPresenter(SocialContextualMenuActionsProvider())
                .addMiddleware(CommunityTabEventsMiddleware(appEventManager))
                .addMiddleware(
                    CommunityTabNavigationMiddleware(
                        navigationManager = tabBarNavigationManager,
                        internalIntentProvider = this,
                        intentProvider = intentProvider
                    )
                ),
            fragment = CommunityTabFragment()
        ).addChildIntent(
            id = "feedViewID",
            intent = socialFeedIntent(null, false, true)
        ).addChildIntent(
            id = "postsViewID",
            intent = socialFeedIntent(null, true, true)
        ).registerPresenter(
            id = "communityNavBarView",
            presenter = NavbarPresenter(NavbarPlacement.community)
                .addMiddleware(NavbarInboxMiddleware(inboxCommunicator))
                .addMiddleware(NavbarNavigationMiddleware(
                    navigationManager = tabBarNavigationManager,
                    inboxIntent = { intentProvider.inboxIntent() },
                    menuIntent = { intentProvider.activityIntent() },
                    peopleIntent = { openContactSelectionIntent(true) }
                ))
                .addMiddleware(
                    NavbarEventsMiddleware(
                        appEventManager = appEventManager,
                        placement = NavbarPlacement.community,
                        peopleServiceCache = serviceProvider.peopleServiceCache
                    )
                )
        )

        // The groups child is only added when the provider offers an intent for it
        return intentProvider.settingsIntent()?.let { groupsIntent ->
            intent.addChildIntent("communityGroupsViewId", groupsIntent)
        } ?: intent
    }

    /* Notifications */

    override fun notificationsIntent(isEmbeddedView: Boolean): INavigationIntent =
        notificationCenterIntent(false, isEmbeddedView)

    /**
     * Builds the notifications list with services for chat, notifications, profiles, social,
     * tenant and user data, plus key-value storage. fromNotification and isEmbeddedView are only
     * forwarded to the presenter. notificationsIntent always calls this with fromNotification
     * false. For example, notificationsIntent(true) produces notificationCenterIntent(false,
     * true).
     */
    override fun notificationCenterIntent(fromNotification: Boolean, isEmbeddedView: Boolean): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialNotificationsPresenter(
                internalIntentProvider = this,
                externalIntentProvider = intentProvider,
                appEventManager = appEventManager,
                navigationManager = tabBarNavigationManager,
                chatService = serviceProvider.chatService,
                notificationService = serviceProvider.notificationService,
                profileService = serviceProvider.profileService,
                socialService = serviceProvider.socialService,
                tenantService = serviceProvider.tenantServiceCache,
                userService = serviceProvider.userServiceCache,
                remoteConfig = remoteConfigProvider,
                storage = keyValueStorage,
                fromNotification = fromNotification,
                isEmbeddedView = isEmbeddedView
            ),
            fragment = SocialNotificationsFragment()
        )

    /**
     * Options sheet for one notification. deleteCallback is handed to the presenter untouched, and
     * this coordinator never invokes it itself. Any reaction to a deletion therefore depends on
     * the presenter calling it.
     */
    override fun notificationOptionsIntent(notification: SocialNotification, deleteCallback: () -> Unit): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialNotificationsOptionsPresenter(
                intentProvider = intentProvider,
                deleteCallback = deleteCallback,
                notification = notification,
                appEventManager = appEventManager,
                messageBarManager = messageBarManager,
                navigationManager = tabBarNavigationManager,
                notificationService = serviceProvider.notificationService
            ),
            fragment = SocialNotificationsOptionsFragment()
        )

    /* User suggestion */

    private fun socialUserSuggestionIntent(): INavigationIntent = MVINavigationIntent(
        presenter = UserSuggestionPresenter(
            peopleService = serviceProvider.peopleServiceCache,
            contactManager = contactSyncManager,
            locationManager = locationManager,
            messageBarManager = messageBarManager,
            peopleInteractionsManager = peopleInteractionsManager,
            proAccountsEnabled = remoteConfigProvider.displayProUserSuggestions(),
            socialSuggestedProPlayersSpread = remoteConfigProvider.suggestedProPlayersSpread(),
            seeAllEnabled = true
        )
            .addMiddleware(UserSuggestionNavigationMiddleware(
                navigationManager = tabBarNavigationManager,
                openPlayerDetail = { intentProvider.userProfileIntent(it, null) },
                openAllSuggestions = { openContactSelectionIntent(false) }
            ))
            .addMiddleware(
                UserSuggestionEventMiddleware(
                    appEventManager = appEventManager,
                    userService = serviceProvider.userServiceCache,
                    fromSource = UserFollowSource.suggestedPlayersFeed.rawValue
                )
            ),
        fragment = UserSuggestionFragment()
    )

    /* Feed Options */

    override fun reportPostIntent(reportCallback: ((String) -> Unit)?): INavigationIntent =
        reportCommentIntent(reportCallback)

    /**
     * Options sheet for a feed post. The post and the optional postOptionCallback are forwarded as
     * given. A null callback is accepted by the signature and passed through unchanged. this is
     * passed as the internal provider so the sheet can open further social screens, such as
     * reporting.
     */
    override fun postOptionsFeedIntent(post: SocialFeedListItem, postOptionCallback: (() -> Unit)?): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialFeedPostOptionsPresenter(
                internalIntentProvider = this,
                appEventManager = appEventManager,
                messageBarManager = messageBarManager,
                navigationManager = tabBarNavigationManager,
                shareManager = appShareManager,
                socialService = serviceProvider.socialService,
                post = post,
                postOptionCallback = postOptionCallback
            ),

            fragment = SocialFeedPostOptionsFragment()
        )

    /**
     * Single report screen used for both comments and posts, because reportPostIntent delegates
     * here. The report screen receives only the navigation manager and the callback. The String
     * that reportCallback receives comes from the presenter. A null callback is forwarded as is.
     */
    override fun reportCommentIntent(reportCallback: ((String) -> Unit)?): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialFeedReportPresenter(
                navigationManager = tabBarNavigationManager,
                reportCallback = reportCallback
            ),
            fragment = SocialFeedReportFragment()
        )

    /**
     * Options sheet for one comment. It identifies the comment by the containing post plus
     * commentId and userId, all forwarded unchanged to the presenter. It also gets the user
     * service on top of the dependencies the post options sheet uses.
     */
    override fun commentOptionsIntent(post: SocialFeedListItem, commentId: Id, userId: Id, commentOptionCallback: (() -> Unit)?): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialFeedCommentOptionsPresenter(
                internalIntentProvider = this,
                appEventManager = appEventManager,
                messageBarManager = messageBarManager,
                navigationManager = tabBarNavigationManager,
                userService = serviceProvider.userServiceCache,
                socialService = serviceProvider.socialService,
                post = post,
                commentId = commentId,
                userId = userId,
                commentOptionCallback = commentOptionCallback
            ),
            fragment = SocialFeedCommentOptionsFragment()
        )

    /* Create post */

    override fun createPostIntent(): INavigationIntent = createFeedPostIntent(SocialCreateFeedPostType.text)

    /**
     * Match-result posts and text posts share one builder and differ only in the
     * SocialCreateFeedPostType passed. Here the match is wrapped as
     * SocialCreateFeedPostType.matchResult(match), while createPostIntent passes
     * SocialCreateFeedPostType.text.
     */
    override fun createMatchResultPostIntent(match: Match): INavigationIntent = createFeedPostIntent(
        type = SocialCreateFeedPostType.matchResult(match)
    )

    /**
     * Shared builder for every create-post flow. The presenter receives this under the parameter
     * name coordinator, unlike the other presenters, which take it as internalIntentProvider. It
     * is the only builder here that passes the media service.
     */
    private fun createFeedPostIntent(type: SocialCreateFeedPostType): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialFeedCreatePostPresenter(
                coordinator = this,
                remoteConfig = remoteConfigProvider,
                socialCreateFeedPostType = type,
                externalIntentProvider = intentProvider,
                peopleService = serviceProvider.peopleServiceCache,
                mediaService = serviceProvider.mediaService,
                socialService = serviceProvider.socialService,
                userService = serviceProvider.userServiceCache,
                appEventManager = appEventManager,
                messageBarManager = messageBarManager,
                navigationManager = tabBarNavigationManager
            ),
            fragment = SocialFeedCreatePostFragment()
        )

    /**
     * Detail screen for one SocialActivity. fromFeed is only forwarded, and its effect is decided
     * by the presenter. Both intent providers are passed so the detail screen can open internal
     * and external screens.
     */
    override fun detailPostIntent(activity: SocialActivity, fromFeed: Boolean): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialFeedPostDetailPresenter(
                internalIntentProvider = this,
                externalIntentProvider = intentProvider,
                peopleService = serviceProvider.peopleServiceCache,
                socialService = serviceProvider.socialService,
                userService = serviceProvider.userServiceCache,
                tenantService = serviceProvider.tenantServiceCache,
                appEventManager = appEventManager,
                messageBarManager = messageBarManager,
                navigationManager = tabBarNavigationManager,
                activity = activity,
                fromFeed = fromFeed
            ),
            fragment = SocialFeedPostDetailFragment()
        )

    /* People picker */

    override fun openContactSelectionIntent(autoFocusEnabled: Boolean): INavigationIntent =
        PresenterNavigationIntent(
            presenter = PeoplePickerPresenter(
                externalIntentProvider = intentProvider,
                peopleService = serviceProvider.peopleServiceCache,
                peopleInteractionsManager = peopleInteractionsManager,
                userService = serviceProvider.userServiceCache,
                appEventManager = appEventManager,
                contactManager = contactSyncManager,
                locationManager = locationManager,
                messageBarManager = messageBarManager,
                navigationManager = tabBarNavigationManager,
                proAccountsEnabled = remoteConfigProvider.displayProUserSuggestions(),
                autoFocusEnabled = autoFocusEnabled,
                socialSuggestedProPlayersSpread = remoteConfigProvider.suggestedProPlayersSpread()
            ),
            fragment = PeoplePickerFragment()
        )

    /* Add location */

    override fun addLocationIntent(addLocationPressed: () -> Unit): INavigationIntent = MVINavigationIntent(
        presenter = NotificationsAddLocationInvitePresenter(
            storage = keyValueStorage,
            addLocationPressed = addLocationPressed
        ).addMiddleware(NotificationsAddLocationInviteEventsMiddleware(appEventManager)),
        fragment = NotificationsAddLocationInviteFragment()
    )

    /* Activity */

    override fun likesIntent(entityId: Id, receiverKind: LikesReceiverKind): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialFeedPostLikesPresenter(
                externalIntentProvider = intentProvider,
                socialService = serviceProvider.socialService,
                userService = serviceProvider.userServiceCache,
                messageBarManager = messageBarManager,
                navigationManager = tabBarNavigationManager,
                entityId = entityId,
                likesReceiverKind = receiverKind),
            fragment = SocialFeedPostLikesFragment()
        )

    /* Followers and following lists */

    override fun followersListIntent(profile: ProfileSelection): INavigationIntent? {
        // The user is read from profile.user.value at call time. If it is still null, no intent is
        // built and null is returned.
        val user = profile.user.value ?: return null
        // The social user must also be present. For example, a profile whose user has loaded but
        // whose socialUser.value is null returns null, and the caller gets no screen.
        val socialUser = profile.socialUser.value ?: return null

        // Both values are non-null at this point, so the shared builder receives them with the
        // followers section selected.
        return profileFollowersListIntent(SocialProfileFollowersListPresenter.SelectedSection.followers, socialUser, user)
    }

    /**
     * Same null checks as followersListIntent. Only the section passed on differs.
     */
    override fun followingListIntent(profile: ProfileSelection): INavigationIntent? {
        // A null user yields null with no screen built.
        val user = profile.user.value ?: return null
        // A null social user also yields null, even when the user is present.
        val socialUser = profile.socialUser.value ?: return null

        // Opens the same list screen as followersListIntent but with the following section
        // selected.
        return profileFollowersListIntent(SocialProfileFollowersListPresenter.SelectedSection.following, socialUser, user)
    }

    /**
     * Shared by followersListIntent and followingListIntent. selectedSection is the only argument
     * that differs between the two entry points, and socialUser and user arrive already checked as
     * non-null. A new presenter and fragment are created on each call, and the
     * peopleInteractionsManager passed here is the same one used by the picker and the
     * suggestions.
     */
    private fun profileFollowersListIntent(selectedSection: SocialProfileFollowersListPresenter.SelectedSection, socialUser: SocialUser, user: User): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialProfileFollowersListPresenter(
                internalIntentProvider = this,
                externalIntentProvider = intentProvider,
                navigationManager = tabBarNavigationManager,
                messageBarManager = messageBarManager,
                peopleService = serviceProvider.peopleServiceCache,
                peopleInteractionsManager = peopleInteractionsManager,
                selectedSection = selectedSection,
                socialUser = socialUser,
                user = user,
                userService = serviceProvider.userServiceCache,
                appEventManager = appEventManager),
            fragment = SocialProfileFollowersListFragment()
        )

    /* Follow user */

    override fun followStatusIntent(userId: Id, fullName: String, isFollowing: Boolean): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialProfileFollowerOptionsPresenter(
                userId = userId,
                fullName = fullName,
                isFollowing = isFollowing,
                appEventManager = appEventManager,
                navigationManager = tabBarNavigationManager,
                shareManager = appShareManager,
                peopleService = serviceProvider.peopleServiceCache,
                peopleInteractionsManager = peopleInteractionsManager,
                userService = serviceProvider.userServiceCache
            ),
            fragment = SocialProfileFollowerOptionsFragment()
        )

    /* Blocked accounts list */

    override fun blockedAccountsListIntent(): INavigationIntent =
        PresenterNavigationIntent(
            presenter = SocialProfileBlockedAccountsListPresenter(
                appEventManager = appEventManager,
                messageBarManager = messageBarManager,
                navigationManager = tabBarNavigationManager,
                externalIntentProvider = intentProvider,
                peopleService = serviceProvider.peopleServiceCache,
                userService = serviceProvider.userServiceCache
            ),
            fragment = SocialProfileBlockedAccountsListFragment()
        )

    /* Add link */

    override fun addLinkIntent(text: String?, link: String?, callback: (String, String) -> Unit): INavigationIntent =
        MVINavigationIntent(
            presenter = BottomAddLinkPresenter(
                title = Context.getString2(R.string.j),
                text = text,
                link = link,
                doneButtonText = Context.getString2(R.string.m)
            ) { innerText, innerLink -> callback(innerText, innerLink) }
            .addMiddleware(BottomAddLinkNavigationMiddleware(tabBarNavigationManager)),
            fragment = BottomAddLinkFragment(),
            navigationId = "bottomAddLinkNavigationID"
        )
}
