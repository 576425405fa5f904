/*
 * Builds the navigation intents of the level module: each factory method creates a presenter and a
 * fragment, chains middlewares onto the presenter with addMiddleware, and wraps both in an
 * MVINavigationIntent. The coordinator holds no mutable state; every call draws its collaborators
 * from the constructor and reads remote configuration when an intent is built. It passes itself as
 * the internal intent provider to some presenters and middlewares, so screens it builds can ask it
 * for further level screens, while URL intents come from the external provider. The companion ids
 * link screens: the mid menu and questionnaire intents are registered under ids that later screens
 * receive as their dismiss or navigation target.
 */
package com.gardator.modules.level.coordinator

import com.dalsatia.general.storage.userbounded.IUserBoundedStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelUpgradeOption
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.helper.level.LevelUpgradeInteractor
import com.gardator.common_utils.helper.level.LevelUpgradePromptDisplayControl
import com.gardator.common_utils.midemnu.MidMenuFragment
import com.gardator.common_utils.midemnu.model.MidMenuSection
import com.gardator.common_utils.midemnu.presenter.MidMenuNavigationMiddleware
import com.gardator.common_utils.midemnu.presenter.MidMenuPresenter
import com.gardator.modules.level.R
import com.gardator.modules.level.levelInfo.levelDowngrade.presenter.LevelDowngradeIntroPresenter
import com.gardator.modules.level.levelInfo.levelDowngrade.presenter.LevelDowngradePresenter
import com.gardator.modules.level.levelInfo.levelDowngrade.view.LevelDowngradeFragment
import com.gardator.modules.level.levelInfo.levelDowngrade.view.LevelDowngradeIntroFragment
import com.gardator.modules.level.levelInfo.midmenu.LevelInfoMidMenuEventsMiddleware
import com.gardator.modules.level.levelInfo.midmenu.LevelInfoMidMenuItem
import com.gardator.modules.level.levelInfo.ranges.LevelInfoRangesEventMiddleware
import com.gardator.modules.level.levelInfo.ranges.LevelInfoRangesFragment
import com.gardator.modules.level.levelInfo.ranges.LevelInfoRangesNavigationMiddleware
import com.gardator.modules.level.levelInfo.ranges.LevelInfoRangesPresenter
import com.gardator.modules.level.levelInfo.upgradeExplanation.LevelUpgradeExplanationFragment
import com.gardator.modules.level.levelInfo.upgradeExplanation.LevelUpgradeExplanationPresenter
import com.gardator.modules.level.levelLanding.LevelLandingEventsMiddleware
import com.gardator.modules.level.levelLanding.LevelLandingFragment
import com.gardator.modules.level.levelLanding.LevelLandingNavigationMiddleware
import com.gardator.modules.level.levelLanding.LevelLandingPresenter
import com.gardator.modules.level.levelQuestionnaire.LevelQuestionnaireInteractor
import com.gardator.modules.level.levelQuestionnaire.middleware.LevelQuestionnaireEventMiddleware
import com.gardator.modules.level.levelQuestionnaire.middleware.LevelQuestionnaireNavigationMiddleware
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireViewState
import com.gardator.modules.level.levelQuestionnaire.presenter.LevelQuestionnairePresenter
import com.gardator.modules.level.levelQuestionnaire.view.LevelQuestionnaireFragment
import com.gardator.modules.level.levelUpgrade.middleware.LevelUpgradeEventsMiddleware
import com.gardator.modules.level.levelUpgrade.middleware.LevelUpgradeNavigationMiddleware
import com.gardator.modules.level.levelUpgrade.presenter.LevelUpgradePresenter
import com.gardator.modules.level.levelUpgrade.view.LevelUpgradeBottomSheetFragment
import com.gardator.modules.level.levelUpgrade.view.LevelUpgradeFragment
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewAction
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewState
import com.gardator.modules.level.remoteConfig.ILevelRemoteConfigurationProvider
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

/**
 * Implements both the coordinator contract and LevelIntentProvider.Internal; the injected External
 * provider is handed separately to the URL, ranges and explanation builders.
 */
class LevelCoordinator(
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val intentProvider: LevelIntentProvider.External,
    private val serviceProvider: IServiceProvider,
    private val remoteConfiguration: ILevelRemoteConfigurationProvider,
    private val userStorage: IUserBoundedStorage
) : ILevelCoordinator, LevelIntentProvider.Internal {

    /**
     * Ids under which intents are registered; the same constant is also passed on as a dismiss or
     * navigation target, so both sides use one value.
     */
    companion object {
        private const val LEVEL_INFO_MID_MENU_NAV_ID = "levelInfoMidMenu"
        private const val LEVEL_UPGRADE_NAV_ID = "level-upgrade-explanation"
        private const val LEVEL_FLOW_NAV_ID = "level-questionnaire"
    }

    /**
     * Builds the first step of the downgrade flow. Its presenter receives this coordinator as
     * intent provider, which exposes createLevelDowngradeIntent below; dismissToNavigationId is
     * forwarded unchanged.
     */
    fun createLevelDowngradeIntroIntent(
        sportId: SportId,
        dismissToNavigationId: String
    ): INavigationIntent {
        val fragment = LevelDowngradeIntroFragment()
        val presenter = LevelDowngradeIntroPresenter(
            sportId = sportId,
            dismissToNavigationId = dismissToNavigationId,
            levelService = serviceProvider.levelService,
            intentProvider = this,
            navigationManager = navigationManager,
            appEventManager = appEventManager
        )
        return MVINavigationIntent(presenter, fragment)
    }

    /**
     * Builds the downgrade screen itself; unlike the intro presenter it gets the message bar
     * manager and no intent provider.
     */
    override fun createLevelDowngradeIntent(
        sportId: SportId,
        dismissToNavigationId: String
    ): INavigationIntent {
        val fragment = LevelDowngradeFragment()
        val presenter = LevelDowngradePresenter(
            sportId = sportId,
            dismissToNavigationId = dismissToNavigationId,
            levelService = serviceProvider.levelService,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            appEventManager = appEventManager
        )
        return MVINavigationIntent(presenter, fragment)
    }

    /**
     * Builds the level info mid menu with two sections whose items resolve their target intent
     * inside lambdas, so no item screen is constructed while the menu is built. The intent is
     * registered under LEVEL_INFO_MID_MENU_NAV_ID, the same id the upgrade and downgrade items
     * pass as their dismiss target.
     */
    override fun levelUpgradeIntent(
        selectedSportId: SportId,
        level: Level?,
        levelUpgradeInteractor: LevelUpgradeInteractor,
        levelUpgradeOption: LevelUpgradeOption?
    ): INavigationIntent {
        val items: List<MidMenuSection> = listOf(
            MidMenuSection(
                sectionTitle = getString(R.string.l),
                items = listOf(
                    LevelInfoMidMenuItem.levelRanges.item {
                        createLevelRangesIntent(selectedSportId)
                    },
                    LevelInfoMidMenuItem.levelVariations.item(
                        intent = { sportLevelIntent(selectedSportId) }
                    )
                )
            ),
            MidMenuSection(
                sectionTitle = getString(R.string.k),
                items = listOf(
                    LevelInfoMidMenuItem.raisingLevel.item(
                        intent = {
                            // Upgrade flow only when an upgrade is available, explanation otherwise
                            if (level != null && levelUpgradeOption != null) {
                                // level and levelUpgradeOption are the values passed in when the
                                // menu was built. With both present the upgrade opens full screen
                                // (true) and dismisses to the mid menu id; a null option alone
                                // already selects the explanation.
                                levelUpgradeDismissIntent(
                                    levelUpgradeInteractor,
                                    level,
                                    levelUpgradeOption,
                                    true,
                                    LEVEL_INFO_MID_MENU_NAV_ID
                                )
                            } else {
                                createLevelUpgradeExplanationIntent()
                            }
                        }
                    ),
                    LevelInfoMidMenuItem.loweringLevel.item {
                        // Opens the intro step rather than createLevelDowngradeIntent directly,
                        // with the mid menu id as dismiss target.
                        createLevelDowngradeIntroIntent(selectedSportId, LEVEL_INFO_MID_MENU_NAV_ID)
                    }
                )
            )
        )
        // The navigation middleware is chained first, then the events middleware, which also
        // receives the selected sport id.
        val presenter =
            MidMenuPresenter(
                getString(R.string.q),
                items
            )
            .addMiddleware(MidMenuNavigationMiddleware(navigationManager))
            .addMiddleware(LevelInfoMidMenuEventsMiddleware(
                appEventManager,
                selectedSportId
            ))
        return MVINavigationIntent(presenter, MidMenuFragment(), LEVEL_INFO_MID_MENU_NAV_ID)
    }

    override fun sportLevelIntent(selectedSportId: SportId): INavigationIntent {
        // Delegates to the external provider with a URL read from a string resource; no level
        // screen is built here.
        return intentProvider.createUrlIntent(getString(R.string.z))
    }

    override fun levelUpgradeDismissIntent(
        interactor: LevelUpgradeInteractor,
        level: Level,
        levelUpgradeOption: LevelUpgradeOption,
        fullScreen: Boolean,
        dismissToNavigationId: String?
    ): INavigationIntent {
        // fullScreen picks the fragment type: true gives LevelUpgradeFragment, false the bottom
        // sheet. The same instance goes to the navigation middleware and into the intent, so the
        // middleware works on the fragment the intent carries.
        val fragment: ComposeFragment<LevelUpgradeViewState, LevelUpgradeViewAction> =
            if (fullScreen) LevelUpgradeFragment() else LevelUpgradeBottomSheetFragment()
        // A fresh LevelUpgradePromptDisplayControl over userStorage is made per call; events use
        // level.sportId, and dismissToNavigationId may be null.
        val presenter =
            LevelUpgradePresenter(
                interactor,
                level,
                levelUpgradeOption,
                LevelUpgradePromptDisplayControl(userStorage)
            )
            .addMiddleware(LevelUpgradeEventsMiddleware(
                level.sportId,
                appEventManager
            ))
            .addMiddleware(LevelUpgradeNavigationMiddleware(
                fragment,
                dismissToNavigationId,
                messageBarManager,
                navigationManager
            ))
        return MVINavigationIntent(presenter, fragment)
    }

    override fun levelFlowIntent(
        sportId: SportId,
        completeCallback: (() -> Unit)?,
        closeCallback: (() -> Unit)?
    ): INavigationIntent {
        // Only forwards to createLevelQuestionnaireIntent; the callbacks travel on to the
        // questionnaire navigation middleware.
        return createLevelQuestionnaireIntent(
            sportId = sportId,
            completeCallback = completeCallback,
            closeCallback = closeCallback
        )
    }

    /**
     * Builds the ranges screen; its navigation middleware receives the external provider rather
     * than this coordinator, and no navigation id is passed for the intent.
     */
    fun createLevelRangesIntent(
        selectedSportId: SportId
    ): INavigationIntent {
        val presenter = LevelInfoRangesPresenter(selectedSportId)
            .addMiddleware(LevelInfoRangesEventMiddleware(
            appEventManager
        ))
            .addMiddleware(LevelInfoRangesNavigationMiddleware(intentProvider, navigationManager))
        return MVINavigationIntent(presenter, LevelInfoRangesFragment())
    }

    override fun createLevelLandingIntent(
        sportId: SportId,
        level: Level?,
        navigationId: String,
        completeCallback: (() -> Unit)?
    ): INavigationIntent? {
        // Without a given level, fall back to the stored level of the sport
        val levelToBeDisplayed = level
            ?: serviceProvider.levelService.userLevels
                ?.firstOrNull { storedLevel -> storedLevel.sportId == sportId }
        // Yields null when no level is found, e.g. level null and userLevels either null or
        // holding only levels of other sports. With several stored levels for the sport,
        // firstOrNull takes the first. isRemoteLevelEnabled is read once here, so the presenter
        // keeps the value from build time.
        return levelToBeDisplayed?.let { displayedLevel ->
            val presenter = LevelLandingPresenter(
                levelService = serviceProvider.levelService,
                messageBarManager = messageBarManager,
                completeCallback = completeCallback,
                sportId = sportId,
                level = displayedLevel,
                levelAdjustmentEnabled = remoteConfiguration.isRemoteLevelEnabled()
            )
            .addMiddleware(LevelLandingEventsMiddleware(appEventManager))
            .addMiddleware(LevelLandingNavigationMiddleware(
                navigationManager,
                navigationId
            ))
            MVINavigationIntent(presenter, LevelLandingFragment())
        }
    }

    fun createLevelQuestionnaireIntent(
        sportId: SportId,
        completeCallback: (() -> Unit)?,
        closeCallback: (() -> Unit)?
    ): INavigationIntent {
        val fragment = LevelQuestionnaireFragment()
        // The method type configuration is read from remote configuration when the intent is
        // built.
        val interactor = LevelQuestionnaireInteractor(
            levelMethodTypeConfiguration = remoteConfiguration.getMethodTypeConfiguration(),
            sportId = sportId,
            levelService = serviceProvider.levelService
        )
        // The presenter starts from LevelQuestionnaireViewState.EMPTY. Its navigation middleware
        // gets this coordinator as intent provider and LEVEL_FLOW_NAV_ID, the same id the intent
        // is registered under below.
        val presenter =
            LevelQuestionnairePresenter(
                interactor,
                messageBarManager,
                LevelQuestionnaireViewState.EMPTY
            ).addMiddleware(
                    LevelQuestionnaireNavigationMiddleware(
                        navigationManager = navigationManager,
                        intentProvider = this,
                        navigationId = LEVEL_FLOW_NAV_ID,
                        sportId = sportId,
                        completeCallback = completeCallback,
                        closeCallback = closeCallback
                    ))
            .addMiddleware(LevelQuestionnaireEventMiddleware(
                        appEventManager = appEventManager,
                        sportId = sportId,
                        levelAdjustmentEnabled = remoteConfiguration.isRemoteLevelEnabled()
                    ))
        return MVINavigationIntent(presenter, fragment, LEVEL_FLOW_NAV_ID)
    }

    fun createLevelUpgradeExplanationIntent(): INavigationIntent {
        val fragment = LevelUpgradeExplanationFragment()
        // The presenter receives LEVEL_UPGRADE_NAV_ID, matching the id the intent is registered
        // under, together with the external provider.
        val presenter =
            LevelUpgradeExplanationPresenter(
                LEVEL_UPGRADE_NAV_ID,
                intentProvider,
                navigationManager,
                appEventManager
            )
        return MVINavigationIntent(presenter, fragment, LEVEL_UPGRADE_NAV_ID)
    }
}
