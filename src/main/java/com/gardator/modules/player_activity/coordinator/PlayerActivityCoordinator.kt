/*
 * Builds the navigation intents for every screen of the player-activity module by pairing a
 * freshly created presenter with a new fragment view, and hands them back to whoever asked to
 * navigate. Presenters get their services from serviceProvider and their feature flags from
 * remoteConfiguration, read once when the intent is built. Navigators and presenters also receive
 * this coordinator as the internal intent provider and intentProvider as the external one, so a
 * screen can open sibling screens of this module or screens supplied from outside it. Extra
 * behaviour such as navigation and analytics events is attached by chaining addMiddleware onto the
 * presenter. Nothing is cached between calls, so every call yields independent presenter, view and
 * helper instances.
 */
package com.gardator.modules.player_activity.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.dialog.presenter.CongratsDialogItem
import com.gardator.common_utils.dialog.presenter.CongratsDialogPresenter
import com.gardator.common_utils.dialog.view.CongratsDialogFragment
import com.gardator.common_utils.extension.anemone.describeDetails
import com.gardator.common_utils.extension.anemone.sportIconResource
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IHelpManager
import com.gardator.common_utils.screens.bottomMenu.middleware.BottomMenuNavigator
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.common_utils.screens.bottomMenu.presenter.BottomMenuPresenter
import com.gardator.common_utils.screens.bottomMenu.view.BottomMenuFragment
import com.gardator.common_utils.service.CurrencyService
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.handler.PlayerActivityDeepLinkHandler
import com.gardator.modules.player_activity.interactor.PlayerActivityDetailInteractor
import com.gardator.modules.player_activity.middleware.CreatePlayerActivityEventsMiddleware
import com.gardator.modules.player_activity.middleware.CreatePlayerActivityNavigator
import com.gardator.modules.player_activity.middleware.PlayerActivityDetailBottomMenuEventsMiddleware
import com.gardator.modules.player_activity.middleware.PlayerActivityPlayerListEventsMiddleware
import com.gardator.modules.player_activity.middleware.PlayerActivityPlayerListNavigator
import com.gardator.modules.player_activity.presenter.create.CreatePlayerActivityPresenter
import com.gardator.modules.player_activity.presenter.create.PlayerActivityCreatePolicy
import com.gardator.modules.player_activity.presenter.create.PlayerActivityEditPolicy
import com.gardator.modules.player_activity.presenter.datetime.PlayerActivityDatetimePickerPresenter
import com.gardator.modules.player_activity.presenter.detail.PlayerActivityDetailPresenter
import com.gardator.modules.player_activity.presenter.gender.PlayerActivityGenderPickerPresenter
import com.gardator.modules.player_activity.presenter.info.PlayerActivityInfoPickerPresenter
import com.gardator.modules.player_activity.presenter.playerlist.PlayerActivityPlayerListPresenter
import com.gardator.modules.player_activity.presenter.players.PlayerActivityNumPlayersPickerPresenter
import com.gardator.modules.player_activity.remoteConfig.IPlayerActivityRemoteConfigurationProvider
import com.gardator.modules.player_activity.usecase.AddPlayersPreSelectionUseCase
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityFragment
import com.gardator.modules.player_activity.view.datetime.PlayerActivityDatetimePickerFragment
import com.gardator.modules.player_activity.view.detail.PlayerActivityDetailViewFragment
import com.gardator.modules.player_activity.view.gender.PlayerActivityGenderPickerFragment
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerFragment
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListFragment
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayerItem
import com.gardator.modules.player_activity.view.playerlist.toRemovePlayerMenuItem
import com.gardator.modules.player_activity.view.players.PlayerActivityNumPlayersPickerFragment
import com.gardator.modules.player_activity.view.players.PlayerActivityNumPlayersPickerViewState
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.core.GardatorFragment
import com.synedor.utils.Context
import com.synedor.utils.getString
import java.util.Date

/**
 * This class contains all the logic to make other modules communicate between them.
 * It generates and provides INavigationIntent objects.
 */
class PlayerActivityCoordinator(
    private val intentProvider: PlayerActivityIntentProvider.External,
    private val serviceProvider: IServiceProvider,
    private val fileStorage: IFileStorage,
    private val remoteConfiguration: IPlayerActivityRemoteConfigurationProvider,
    private val storage: IKeyValueStorage,
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val navigationManager: ITabBarNavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val shareManager: IAppShareManager,
    private val outgoingManager: IOutgoingManager,
    private val helpManager: IHelpManager

) : IPlayerActivityCoordinator, PlayerActivityIntentProvider.Internal {

    /**
     * Shared by showActivityDetails and createActivityIntent: a caller that already holds the
     * loaded activity passes it with withCongrats true, while a caller holding only an id passes
     * null and false, leaving the interactor to work from the id alone. Unlike the other screens,
     * the result is a PresenterNavigationIntent rather than an MVINavigationIntent.
     */
    private fun createDetailIntent(
        activityId: PlayerActivityId,
        playerActivity: PlayerActivity?,
        withCongrats: Boolean
    ): INavigationIntent {
        // The visibility flag is evaluated here, so a later change in remote configuration reaches
        // only detail screens built after that change.
        val interactor = PlayerActivityDetailInteractor(
            activityId,
            playerActivity,
            withCongrats,
            appEventManager,
            serviceProvider.configurationService,
            serviceProvider.playerActivityService,
            serviceProvider.levelService,
            serviceProvider.tenantServiceCache,
            serviceProvider.userServiceCache,
            remoteConfiguration.isPlayerActivityVisible()
        )
        // Receives both providers: intentProvider for screens outside the module and this for the
        // module's own screens.
        val presenter = PlayerActivityDetailPresenter(
            intentProvider,
            interactor,
            this,
            messageBarManager,
            navigationManager,
            outgoingManager,
            shareManager,
            remoteConfiguration.isPlayerActivityFlagEnabled()
        )
        return PresenterNavigationIntent(presenter, PlayerActivityDetailViewFragment())
    }

    /**
     * The picker reports its result only through callback, which receives an Int? chosen by the
     * presenter.
     */
    override fun showNumPlayersPicker(
        numPlayers: Int?,
        callback: (Int?) -> Unit
    ): INavigationIntent {
        // Seeds the text field and a boolean from the current value: 4 gives ("4", true), 0 gives
        // ("0", false), and null gives (null, false), so the boolean is true only for a positive
        // count.
        val initialViewState = PlayerActivityNumPlayersPickerViewState(
            numPlayers?.toString(),
            numPlayers?.let { it > 0 } ?: false
        )
        val presenter = PlayerActivityNumPlayersPickerPresenter(
            initialViewState,
            callback,
            navigationManager
        )
        val view = PlayerActivityNumPlayersPickerFragment()
        return MVINavigationIntent(presenter, view)
    }

    /**
     * Builds a bottom sheet listing the actions available for one player in the list; each menu
     * item is given callback so the selection is reported back to the caller.
     */
    override fun showPlayerActions(
        player: PlayerActivityPlayerListPlayerItem,
        callback: (Any?) -> Unit
    ): INavigationIntent {
        // View
        val view = BottomMenuFragment()

        // Presenter
        val presenter = (BottomMenuPresenter(
                menuItems = player.actionItems.mapNotNull { it.toRemovePlayerMenuItem(callback) },
                title = Context.getString2(R.string.U0)
            )).addMiddleware(BottomMenuNavigator(view, navigationManager))
        return MVINavigationIntent(presenter, view)
    }

    override fun showActivityDetails(playerActivity: PlayerActivity): INavigationIntent {
        // The loaded activity supplies both the id and the preloaded data, and the congrats flag
        // is set.
        return createDetailIntent(playerActivity.id, playerActivity, true)
    }

    override fun createActivityIntent(activityId: PlayerActivityId): INavigationIntent {
        // Only the id is known here, so nothing is preloaded and no congrats flag is set.
        return createDetailIntent(activityId, null, false)
    }

    /**
     * Same presenter set-up as createDefaultIntent except that the activity id is passed and
     * PlayerActivityEditPolicy replaces the create policy. The navigator is attached first and the
     * events middleware second; both intents use that same order.
     */
    override fun showEditActivity(playerActivityId: PlayerActivityId): INavigationIntent {
        // View
        val view = CreatePlayerActivityFragment()
        // Presenter
        val presenter = ((CreatePlayerActivityPresenter(
                    remoteConfiguration.isPlayerActivityHidden(),
                    serviceProvider.userServiceCache,
                    CurrencyService(
                        serviceProvider.locationService,
                        locationManager
                    ),
                    serviceProvider.levelService,
                    serviceProvider.configurationService,
                    serviceProvider.playerActivityService,
                    messageBarManager,
                    remoteConfiguration.isPlayerActivityLimited(),
                    remoteConfiguration.isPlayerActivityVisible(),
                    playerActivityId,
                    PlayerActivityEditPolicy()
                )).addMiddleware(CreatePlayerActivityNavigator(
                    view,
                    navigationManager,
                    this,
                    intentProvider,
                    serviceProvider.configurationService
                ))).addMiddleware(CreatePlayerActivityEventsMiddleware(appEventManager))
        return MVINavigationIntent(presenter, view)
    }


    /**
     * Name and description both start from the given values, which may be null; the presenter
     * returns the edited pair through callback.
     */
    override fun showInfoPicker(
        name: String?,
        description: String?,
        callback: (String?, String?) -> Unit
    ): INavigationIntent {
        // Presenter
        val presenter = PlayerActivityInfoPickerPresenter(
            name,
            description,
            callback,
            navigationManager
        )
        // View
        val view = PlayerActivityInfoPickerFragment()
        return MVINavigationIntent(presenter, view)
    }

    /**
     * Shows caller-supplied options under a fixed title, with the detail-screen events middleware
     * attached before the navigator.
     */
    override fun showBottomMenu(menuOptions: List<IBottomMenuItem>): INavigationIntent {
        val view = BottomMenuFragment()
        val presenter = ((BottomMenuPresenter(
                    menuItems = menuOptions,
                    title = Context.getString2(R.string.P)
                )).addMiddleware(PlayerActivityDetailBottomMenuEventsMiddleware(appEventManager))).addMiddleware(BottomMenuNavigator(view, navigationManager))
        return MVINavigationIntent(presenter, view)
    }

    /**
     * Creation counterpart of showEditActivity: editPolicy is passed by name, so the activity id
     * argument is left out and falls back to its default, and PlayerActivityCreatePolicy is used.
     */
    override fun createDefaultIntent(): INavigationIntent {
        // View
        val view = CreatePlayerActivityFragment()
        // Presenter
        val presenter = ((CreatePlayerActivityPresenter(
                    remoteConfiguration.isPlayerActivityHidden(),
                    serviceProvider.userServiceCache,
                    CurrencyService(
                        serviceProvider.locationService,
                        locationManager
                    ),
                    serviceProvider.levelService,
                    serviceProvider.configurationService,
                    serviceProvider.playerActivityService,
                    messageBarManager,
                    remoteConfiguration.isPlayerActivityLimited(),
                    remoteConfiguration.isPlayerActivityVisible(),
                    editPolicy = PlayerActivityCreatePolicy()
                )).addMiddleware(CreatePlayerActivityNavigator(
                    view,
                    navigationManager,
                    this,
                    intentProvider,
                    serviceProvider.configurationService
                ))).addMiddleware(CreatePlayerActivityEventsMiddleware(appEventManager))
        return MVINavigationIntent(presenter, view)
    }

    /**
     * The presenter takes the callback last, unlike the other pickers, where it comes before
     * navigationManager.
     */
    override fun showGenderPicker(gender: PlayerActivityGender, callback: (PlayerActivityGender?) -> Unit): INavigationIntent {
        val view = PlayerActivityGenderPickerFragment()
        val presenter = PlayerActivityGenderPickerPresenter(gender, navigationManager, callback)
        return MVINavigationIntent(presenter, view)
    }

    /**
     * Icon and body text are derived from the activity through extension functions, while title,
     * subtitle and button label are fixed string resources; both tap handlers are passed through
     * unchanged.
     */
    override fun showCongratsDialog(
        playerActivity: PlayerActivity,
        didTapBackground: () -> Unit,
        didTapMainButton: () -> Unit
    ): INavigationIntent {
        val view = CongratsDialogFragment()
        val presenter = CongratsDialogPresenter(
            item = CongratsDialogItem(
                icon = playerActivity.sportIconResource(),
                title = getString(R.string.G),
                subtitle = getString(R.string.E),
                content =  playerActivity.describeDetails(),
                buttonTitle = getString(R.string.F)
            ),
            didTapBackground = didTapBackground,
            didTapMainButton = didTapMainButton
        )
        return MVINavigationIntent(presenter, view)
    }

    /**
     * Either date may be null on entry; the presenter reports the chosen start and end together
     * through callback.
     */
    override fun showDatetimePicker(
        startDate: Date?,
        endDate: Date?,
        callback: (Date?, Date?) -> Unit
    ): INavigationIntent {
        return MVINavigationIntent(
            PlayerActivityDatetimePickerPresenter(
                startDate,
                endDate,
                callback,
                navigationManager
            ),
            PlayerActivityDatetimePickerFragment()
        )
    }

    /**
     * Only a layout wrapped in a GardatorFragment, with no presenter, so the screen has no logic
     * of its own.
     */
    override fun matchWizardSortBy(): INavigationIntent {
        return ViewNavigationIntent(GardatorFragment(R.layout.c))
    }

    /**
     * Only the activity id reaches the presenter, which works with the id and the activity service
     * rather than with the passed object. The navigator gets both providers so it can open this
     * module's screens and external ones.
     */
    override fun showPlayerList(playerActivity: PlayerActivity): INavigationIntent {
        // View
        val view = PlayerActivityPlayerListFragment()
        val navigator = PlayerActivityPlayerListNavigator(view, this, intentProvider, navigationManager)
        val middleware = PlayerActivityPlayerListEventsMiddleware(appEventManager)
        val presenter = ((PlayerActivityPlayerListPresenter(
                playerActivity.id,
                serviceProvider.playerActivityService,
                serviceProvider.userServiceCache,
                messageBarManager,
                AddPlayersPreSelectionUseCase(
                    serviceProvider.userServiceCache,
                    serviceProvider.peopleServiceCache
                ),
                remoteConfiguration.isPlayerActivityOptional()
            )).addMiddleware(navigator)).addMiddleware(middleware)
        return MVINavigationIntent(presenter, view)
    }

    /**
     * Every call builds a new PlayerActivityDeepLinkHandler.
     * The feature flag is read inside the lambda, so each call uses whatever remoteConfiguration
     * holds at that moment rather than a value captured when the handler was built.
     */
    override fun getHandler(): IDeepLinkHandler =
        PlayerActivityDeepLinkHandler(
            this,
            navigationManager
        ) {
            remoteConfiguration.isPlayerActivityEnabled()
        }
}
