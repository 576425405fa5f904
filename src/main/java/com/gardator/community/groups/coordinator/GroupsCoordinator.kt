/*
 * Builds every navigation intent of the groups feature by pairing a newly created fragment with a
 * presenter, its interactor and a chain of navigation and analytics middlewares, then wrapping
 * them in an MVINavigationIntent. Each public method builds fresh objects on every call, so no
 * screen state is kept in the coordinator itself. The coordinator passes itself as
 * internalIntentProvider to middlewares and the deep-link handler, which lets them ask it for
 * follow-up screens. The create flow is split into three steps that each take an
 * IGroupCreateInteractor, so one interactor instance can carry the wizard's data from step to
 * step.
 */
package com.gardator.community.groups.coordinator

import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.community.groups.create.view.GroupCreateStepThirdViewState
import com.gardator.community.groups.create.view.GroupCreateViewAction
import com.gardator.community.groups.create.view.GroupCreateStepThirdActionResult
import com.gardator.community.groups.details.view.GroupDetailsViewState
import com.gardator.community.groups.details.view.GroupDetailsViewAction
import com.gardator.community.groups.details.view.GroupDetailsActionResult
import com.gardator.community.groups.details.view.members.GroupMembersViewState
import com.gardator.community.groups.details.view.members.GroupMembersViewAction
import com.gardator.community.groups.details.view.members.GroupMembersActionResult
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupId
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.community.groups.details.model.GroupUserViewItem
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.screens.bottomMenu.middleware.BottomMenuNavigator
import com.gardator.common_utils.screens.bottomMenu.presenter.BottomMenuPresenter
import com.gardator.common_utils.screens.bottomMenu.view.BottomMenuFragment
import com.gardator.common_utils.screens.bottomTextField.middleware.BottomTextFieldNavigationMiddleware
import com.gardator.common_utils.screens.bottomTextField.presenter.BottomTextFieldPresenter
import com.gardator.common_utils.screens.bottomTextField.view.BottomTextFieldFragment
import com.gardator.community.groups.R
import com.gardator.community.groups.create.middleware.GroupCreateEventsMiddleware
import com.gardator.community.groups.create.middleware.GroupCreateNavigationMiddleware
import com.gardator.community.groups.create.middleware.GroupNavigationUtil
import com.gardator.community.groups.create.presenter.GroupCreateStepFirstPresenter
import com.gardator.community.groups.create.presenter.GroupCreateStepSecondPresenter
import com.gardator.community.groups.create.presenter.GroupCreateStepThirdPresenter
import com.gardator.community.groups.create.view.GroupCreateStepFirstFragment
import com.gardator.community.groups.create.view.GroupCreateStepSecondFragment
import com.gardator.community.groups.create.view.GroupCreateStepThirdFragment
import com.gardator.community.groups.create.view.GroupCreateStepThirdViewAction
import com.gardator.community.groups.details.middleware.GroupDetailsEventsMiddleware
import com.gardator.community.groups.details.middleware.GroupDetailsNavigationMiddleware
import com.gardator.community.groups.details.middleware.GroupMembersEventMiddleware
import com.gardator.community.groups.details.middleware.GroupMembersNavigationMiddleware
import com.gardator.community.groups.details.presenter.GroupDetailsPresenter
import com.gardator.community.groups.details.presenter.GroupMembersPresenter
import com.gardator.community.groups.details.view.GroupDetailsFragment
import com.gardator.community.groups.details.view.members.GroupMembersFragment
import com.gardator.community.groups.edit.middleware.GroupEditInfoEventMiddleware
import com.gardator.community.groups.edit.middleware.GroupEditInfoNavigationMiddleware
import com.gardator.community.groups.edit.presenter.GroupEditInfoPresenter
import com.gardator.community.groups.edit.view.GroupEditInfoFragment
import com.gardator.community.groups.handler.GroupsDeepLinkHandler
import com.gardator.community.groups.interactor.GroupCreateInteractor
import com.gardator.community.groups.interactor.GroupDetailsInteractor
import com.gardator.community.groups.interactor.GroupEditInfoInteractor
import com.gardator.community.groups.interactor.GroupMembersInteractor
import com.gardator.community.groups.interactor.GroupShareLinkInteractor
import com.gardator.community.groups.interactor.IGroupCreateInteractor
import com.gardator.community.groups.remoteConfig.IGroupRemoteConfigurationProvider
import com.gardator.community.groups.shareLink.middleware.GroupShareLinkEventMiddleware
import com.gardator.community.groups.shareLink.middleware.GroupShareLinkNavigationMiddleware
import com.gardator.community.groups.shareLink.presenter.GroupShareLinkPresenter
import com.gardator.community.groups.shareLink.view.GroupShareLinkFragment
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addChildIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.synedor.utils.Context
import com.synedor.utils.getString

class GroupsCoordinator(
    private val appEventManager: IAppEventManager,
    private val externalIntentProvider: GroupsIntentProvider.External,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val peopleInteractionsManager: IPeopleInteractionsManager,
    private val shareManager: IAppShareManager,
    private val serviceProvider: IServiceProvider,
    private val remoteConfiguration: IGroupRemoteConfigurationProvider
) : IGroupsCoordinator, GroupsIntentProvider.Internal {
    // Coordinator
    override fun createGroupIntent(): INavigationIntent {
        // One interactor is built per create-group flow and handed to both the step-one presenter
        // and its navigation middleware, so both see the same wizard data.
        val interactor = GroupCreateInteractor(
            groupsService = serviceProvider.groupsService,
            locationManager = locationManager
        )

        return createStepFirstIntent(interactor)
    }

    /**
     * Builds the same create-group flow as createGroupIntent, with its own new interactor on each
     * call.
     */
    override fun matchWizardSortBy(): INavigationIntent {
        return createGroupIntent()
    }
    override fun createDetailsIntent(groupId: GroupId): INavigationIntent {
        // The fragment is created first because the navigation middleware needs it and the final
        // intent must pair the presenter with this same instance.
        val view = GroupDetailsFragment()

        // The presenter and the navigation middleware share this interactor, so data loaded for
        // the group by one is visible to the other.
        val interactor = GroupDetailsInteractor(
            groupId = groupId,
            userService = serviceProvider.userServiceCache,
            groupsService = serviceProvider.groupsService
        )

        val presenter = GroupDetailsPresenter(
            interactor = interactor,
            configService = serviceProvider.configurationService,
            levelService = serviceProvider.levelService,
            userService = serviceProvider.userServiceCache
        )

        // Navigation middleware is added before the events middleware; both wrap the same
        // presenter, which then becomes the intent's presenter.
        return presenter
            .addMiddleware(
                GroupDetailsNavigationMiddleware<GroupDetailsViewState, GroupDetailsViewAction, GroupDetailsActionResult>(
                    groupId = groupId,
                    view = view,
                    externalIntentProvider = externalIntentProvider,
                    internalIntentProvider = this,
                    messageBarManager = messageBarManager,
                    navigationManager = navigationManager,
                    chatService = serviceProvider.chatService,
                    groupsService = serviceProvider.groupsService,
                    rankingService = serviceProvider.rankingService,
                    userService = serviceProvider.userServiceCache,
                    interactor = interactor
                )
            )
            .addMiddleware(
                GroupDetailsEventsMiddleware(
                    appEventManager = appEventManager
                )
            )
            .let { MVINavigationIntent(it, view) }
    }

    /**
     * Returns a new handler on each call; passing this as internalIntentProvider lets deep links
     * open screens such as group details through this coordinator.
     */
    override fun getHandler(): IDeepLinkHandler {
        return GroupsDeepLinkHandler(
            internalIntentProvider = this,
            appEventManager = appEventManager,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            groupsService = serviceProvider.groupsService
        )
    }

    // Internal
    fun createStepFirstIntent(interactor: IGroupCreateInteractor): INavigationIntent {
        // Step one is the only create step that takes no route from its caller: createGroupIntent
        // reaches it directly with a fresh interactor.
        val view = GroupCreateStepFirstFragment()

        // Unlike steps two and three, this presenter also receives the external intent provider
        // and the navigation manager directly.
        return GroupCreateStepFirstPresenter(
            interactor = interactor,
            externalIntentProvider = externalIntentProvider,
            navigationManager = navigationManager
        )
            .addMiddleware(
                GroupCreateNavigationMiddleware(
                    view = view,
                    interactor = interactor,
                    internalIntentProvider = this,
                    navigationManager = navigationManager
                )
            )
            .addMiddleware(GroupCreateEventsMiddleware(view = view, appEventManager = appEventManager))
            .let {
                // Only step one sets navigationId explicitly, using
                // GroupNavigationUtil.stepOneRoute; steps two and three use the two-argument
                // constructor.
                MVINavigationIntent(
                    presenter = it,
                    fragment = view,
                    navigationId = GroupNavigationUtil.stepOneRoute
                )
            }
    }

    /**
     * The caller must pass the interactor used in step one so that step two continues the same
     * wizard data.
     */
    override fun createStepSecondIntent(interactor: IGroupCreateInteractor): INavigationIntent {
        val view = GroupCreateStepSecondFragment()

        return GroupCreateStepSecondPresenter(interactor = interactor)
            .addMiddleware(
                GroupCreateNavigationMiddleware(
                    view = view,
                    interactor = interactor,
                    internalIntentProvider = this,
                    navigationManager = navigationManager
                )
            )
            .addMiddleware(GroupCreateEventsMiddleware(view = view, appEventManager = appEventManager))
            .let { MVINavigationIntent(it, view) }
    }

    /**
     * Builds step three and, when one is available, embeds a contact selector whose picks become
     * the players to invite.
     */
    override fun createStepThirdIntent(interactor: IGroupCreateInteractor): INavigationIntent {
        val view = GroupCreateStepThirdFragment()

        // Local helper used as the contact selector's callback; it turns the current selection
        // into a presenter action.
        fun sendPlayersToInvite(
            presenter: MVIPresenter<GroupCreateStepThirdViewState, GroupCreateViewAction, GroupCreateStepThirdActionResult>,
            contacts: List<ContactSelection>
        ) {
            // The lambda yields null for a selection with no contact or a contact with no userId,
            // so the list passed on can be shorter than the selection.
            val playersToInvite = contacts.mapNotNullCatching { it.contact?.userId }
            // Feeding the ids in as a dispatched action sends them through the presenter's normal
            // action path, so the middlewares see them too.
            presenter.dispatch(GroupCreateStepThirdViewAction.playersToInvite(playersToInvite))
        }

        // The presenter is stored in a variable before the intent is built because the selector
        // callback below has to capture it.
        val presenter = GroupCreateStepThirdPresenter(
            interactor = interactor,
            messageBarManager = messageBarManager
        )
            .addMiddleware(
                GroupCreateNavigationMiddleware(
                    view = view,
                    interactor = interactor,
                    internalIntentProvider = this,
                    navigationManager = navigationManager
                )
            )
            .addMiddleware(GroupCreateEventsMiddleware(view = view, appEventManager = appEventManager))

        // The base intent is returned as-is if no contact selector can be built.
        val intent = MVINavigationIntent(presenter, view)

        // createContactSelectorIntent may return null; then the elvis falls back to the intent
        // without a child, so step three still opens, just with no embedded selector.
        return this.externalIntentProvider
            .createContactSelectorIntent(isEmbedded = true) { sendPlayersToInvite(presenter, it) }
            ?.let { intent.addChildIntent("groupCreateContactSelector", it) }
            ?: intent
    }

    // Shared
    override fun createBottomMenuIntent(menuOptions: List<IBottomMenuItem>): INavigationIntent {
        // Generic bottom sheet with the caller's items and a fixed title; the report menu below
        // differs only by its strings and subtitle.
        val view = BottomMenuFragment()

        return BottomMenuPresenter(
            menuItems = menuOptions,
            title = getString(R.string.e)
        )
            .addMiddleware(
                BottomMenuNavigator(
                    view = view,
                    navigationManager = navigationManager
                )
            )
            .let { MVINavigationIntent(it, view) }
    }

    /**
     * The callback is nullable and passed on unchanged to the presenter, which receives the text
     * the user enters.
     */
    override fun createOtherReasonIntent(feedbackCallback: ((String) -> Unit)?): INavigationIntent {
        val view = BottomTextFieldFragment()

        // Strings here are read with Context.getString2, while the menu intents use getString.
        return BottomTextFieldPresenter(
            title = Context.getString2(R.string.P),
            subtitle = Context.getString2(R.string.O),
            hint = Context.getString2(R.string.M),
            doneButtonText = Context.getString2(R.string.N),
            callback = feedbackCallback
        )
            .addMiddleware(BottomTextFieldNavigationMiddleware(navigationManager))
            .let {
                // This sheet gets a fixed navigation id string, unlike the menu sheets, which use
                // the two-argument form.
                MVINavigationIntent(
                    it,
                    view,
                    "GroupReportOtherReasonBottomTextFiledNavID"
                )
            }
    }

    /**
     * Same presenter and navigator as createBottomMenuIntent, with a title and subtitle and the
     * navigator built from positional arguments.
     */
    override fun createReportMenuIntent(reportOptions: List<IBottomMenuItem>): INavigationIntent {
        val view = BottomMenuFragment()

        return BottomMenuPresenter(
            menuItems = reportOptions,
            title = getString(R.string.G),
            subtitle = getString(R.string.R)
        )
            .addMiddleware(BottomMenuNavigator(view, navigationManager))
            .let { MVINavigationIntent(it, view) }
    }

    /**
     * groupId arrives as a raw String and is wrapped in GroupId here; members is the list the
     * caller already holds, passed on as allMembers.
     */
    override fun createMembersIntent(groupId: String, members: List<GroupUserViewItem>): INavigationIntent {
        val view = GroupMembersFragment()

        val interactor = GroupMembersInteractor(
            groupId = GroupId(groupId),
            allMembers = members,
            groupsService = serviceProvider.groupsService,
            levelService = serviceProvider.levelService,
            peopleService = serviceProvider.peopleServiceCache,
            peopleInteractionsManager = peopleInteractionsManager,
            userService = serviceProvider.userServiceCache
        )

        // The interactor is shared by the presenter, the navigation middleware and the events
        // middleware, so all three work on the same member list.
        return GroupMembersPresenter(interactor)
            .addMiddleware(GroupMembersNavigationMiddleware<GroupMembersViewState, GroupMembersViewAction, GroupMembersActionResult>(
                view = view,
                internalIntentProvider = this,
                externalIntentProvider = externalIntentProvider,
                interactor = interactor,
                navigationManager = navigationManager
            ))
            .addMiddleware(GroupMembersEventMiddleware(
                appEventManager = appEventManager,
                interactor = interactor,
                userService = serviceProvider.userServiceCache
            ))
            .let { MVINavigationIntent(it, view) }
    }

    /**
     * The interactor gets only the group's id, while the presenter gets the whole Group object.
     */
    override fun createShareLinkIntent(group: Group): INavigationIntent {
        val interactor = GroupShareLinkInteractor(
            groupId = group.groupId,
            groupsService = serviceProvider.groupsService
        )

        val view = GroupShareLinkFragment()

        return GroupShareLinkPresenter(
            group = group,
            messageBarManager = messageBarManager,
            shareManager = shareManager,
            interactor = interactor
        )
            .addMiddleware(
                GroupShareLinkNavigationMiddleware(
                    view = view,
                    navigationManager = navigationManager
                )
            )
            .addMiddleware(
                GroupShareLinkEventMiddleware(
                    appEventManager = appEventManager
                )
            )
            .let { MVINavigationIntent(it, view) }
    }

    /**
     * onFinish is handed to the navigation middleware, not the presenter, so it runs from the
     * navigation side of the flow with the edited Group.
     */
    override fun createEditInfoIntent(
        groupId: GroupId,
        groupName: String,
        groupDescription: String,
        groupPicture: String?,
        onFinish: (Group) -> Unit
    ): INavigationIntent {
        // The fragment and interactor are created per call; the interactor knows only the group
        // id, while the current name, description and picture go to the presenter.
        val view = GroupEditInfoFragment()
        val interactor = GroupEditInfoInteractor(
            groupId = groupId,
            groupsService = serviceProvider.groupsService
        )

        // Limits are set here: titles up to 30 and descriptions up to 500, plus a one-entry
        // reserved-word list; the presenter applies them.
        return GroupEditInfoPresenter(
            groupName = groupName,
            groupDescription = groupDescription,
            groupPicture = groupPicture,
            interactor = interactor,
            messageBarManager = messageBarManager,
            maxTitleLength = 30,
            maxDescriptionLength = 500,
            reservedWords = listOf("Gardator")
        )
            .addMiddleware(
                GroupEditInfoNavigationMiddleware(
                    view = view,
                    navigationManager = navigationManager,
                    onFinish = onFinish
                )
            )
            .addMiddleware(GroupEditInfoEventMiddleware(appEventManager = appEventManager))
            .let { MVINavigationIntent(it, view) }
    }
}
