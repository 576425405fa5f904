/*
 * Carries out the level section's navigation side effects, turning actions into screens or dialogs
 * shown by the navigation manager. A sportChanged action starts a single-value chain that may show
 * the peer-review level-upgrade prompt. That prompt is gated by the own-profile check, a config
 * flag, the supported-sport list and the prompt display control. showLevelInfo opens the upgrade
 * screen for supported sports and the sport profile for the rest. Every intent from the provider
 * is nullable, and a null intent means nothing is shown.
 */
package com.gardator.modules.profile.profile.level.middleware

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelMethodType
import com.dalsatia.model.level.LevelUpgradeOption
import com.dalsatia.model.level.LevelUpgradeStatus
import com.gardator.common_utils.helper.level.ILevelUpgradePromptDisplayControl
import com.gardator.common_utils.helper.level.LevelUpgradeInteractor
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.observable.singleValue
import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.interactor.configFor
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionAction
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionResult
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class ProfileLevelSectionNavigationMiddleware(
    private val interactor: ProfileInteractor,
    private val levelUpgradeInteractor: LevelUpgradeInteractor,
    private val levelUpgradePromptDisplayControl: ILevelUpgradePromptDisplayControl,
    private val externalIntentProvider: ProfileIntentProvider.External,
    private val navigationManager: INavigationManager
) : MVIMiddleware<ProfileLevelSectionState, ProfileLevelSectionAction, ProfileLevelSectionResult>() {

    private fun buildLevelInfoIntent(sportId: SportId) : INavigationIntent? {
        // This uses the upgrade status value already held by the interactor rather than fetching
        // it, so option is null when the status has not loaded yet.
        val status = levelUpgradeInteractor.upgradeStatus.value
        val option = findPeerReviewUpgradeOption(status)
        val currentLevel = interactor.getLevel().value
        return externalIntentProvider.openLevelUpgrade(sportId, currentLevel, levelUpgradeInteractor, option)
    }

    private fun buildSportLevelIntent(sportId: SportId): INavigationIntent? {
        return externalIntentProvider.openSportProfileFromExternal(sportId)
    }


    private fun buildLevelUpgradeIntent(level: Level, option: LevelUpgradeOption): INavigationIntent? {
        return externalIntentProvider.openLevelUpgradeFullScreen(levelUpgradeInteractor, level, option, fullScreen = false)
    }

    /**
     * This picks the first option that is both the peer-review type and enabled. A null status or
     * a null option list yields null.
     */
    private fun findPeerReviewUpgradeOption(status: LevelUpgradeStatus?): LevelUpgradeOption? =
        status?.levelUpgradeOptions
            ?.firstOrNull { it.type == LevelMethodType.peerToPeerReviewsUpgrade && it.enabled }

    /**
     * PADEL is the only supported sport, so any other sport skips the upgrade prompt and level
     * info opens the sport profile instead.
     */
    private val supportedSportIds = listOf(SportId.PADEL)


    // Once the level and its upgrade status are loaded, shows the peer review upgrade prompt if allowed
    private fun observeLevelUpgrade(sportId: SportId) {
        // The config flag is read for interactor.sportId, while the membership test uses the
        // sportId parameter that came from the action.
        if(!interactor.isOwnProfile() || !interactor.sportId.configFor().loadLevelUpgradeStatusFlag
            || sportId !in supportedSportIds) return

        // This takes one level value, fetches the upgrade status for that level's id, and pairs
        // the two in a ResultTuple2 so the next step has both.
        interactor.getLevel().singleValue()
            .flatMap { level ->
                levelUpgradeInteractor.fetchUpgradeStatus(level!!.id).map {
                    ResultTuple2(level, it)
                }
            }.map {
                val level = it.value1
                val status = it.value2

                val option = findPeerReviewUpgradeOption(status)
                // With no enabled peer-review option there is no intent, and nothing further
                // happens.
                val intent = option?.let { buildLevelUpgradeIntent(level, it) }

                intent?.let {
                    // The selected sport is checked again when the status arrives, so a switch to
                    // an unsupported sport during the fetch suppresses the prompt. After showing
                    // it, the display is recorded with the control that gates later prompts.
                    if (levelUpgradePromptDisplayControl.canDisplayPrompt() && interactor.sportId in supportedSportIds) {
                        navigationManager.show(it)
                        levelUpgradePromptDisplayControl.markPromptShown()
                    }
                }
            }

    }

    override fun onAction(
        action: ProfileLevelSectionAction,
        presenter: MVIPresenter<ProfileLevelSectionState, ProfileLevelSectionAction, ProfileLevelSectionResult>
    ) {
        when (action) {
            is ProfileLevelSectionAction.sportChanged -> {
                observeLevelUpgrade(action.sportId)
            }
            ProfileLevelSectionAction.showInfo -> {
                val intent = externalIntentProvider.openReviews()
                intent?.let { navigationManager.show(it) }
            }
            ProfileLevelSectionAction.startLevelling -> {
                // The second argument is passed as null here.
                val intent = externalIntentProvider.openSportWithCallback(interactor.sportId, null)
                intent?.let { navigationManager.show(it) }
            }
            ProfileLevelSectionAction.showExplanationDialog -> {
                // The dialog is cancelable and has only a negative action, so every way out simply
                // closes it.
                val infoDialogIntent = DialogIntent().withCancelable()
                    .withTitle(Context.getString2(R.string.D1))
                    .withMessage(Context.getString2(R.string.C1))
                    .withNegativeAction(Context.getString2(R.string.B1))
                navigationManager.showDialog(infoDialogIntent, animation = DialogAnimation.standard)
            }

            ProfileLevelSectionAction.showLevelInfo -> {
                val sportId = interactor.sportId
                // For example, PADEL builds the level-upgrade intent, and any other sport builds
                // the sport-profile intent.
                val intent = if (sportId in supportedSportIds) {
                    buildLevelInfoIntent(sportId)
                } else {
                    buildSportLevelIntent(sportId)
                }
                intent?.let { navigationManager.show(it) }
            }

            else ->  {}
        }
    }
}
