/*
 * Declares how a coordinator builds navigation intents for sport level screens. Each method
 * returns an INavigationIntent describing the destination instead of navigating itself: the
 * upgrade screen, the sport level screen, the dismissal after an upgrade, and the full level flow.
 */
package com.gardator.modules.level.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelUpgradeOption
import com.gardator.common_utils.helper.level.LevelUpgradeInteractor
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface ILevelCoordinator : ICoordinator {
    fun levelUpgradeIntent(
        selectedSportId: SportId,
        level: Level?,
        levelUpgradeInteractor: LevelUpgradeInteractor,
        levelUpgradeOption: LevelUpgradeOption?
    ): INavigationIntent

    fun sportLevelIntent(selectedSportId: SportId): INavigationIntent

    fun levelUpgradeDismissIntent(
        interactor: LevelUpgradeInteractor,
        level: Level,
        levelUpgradeOption: LevelUpgradeOption,
        fullScreen: Boolean,
        dismissToNavigationId: String?
    ): INavigationIntent

    /**
     * Both callbacks are nullable, so a caller may pass null for an outcome it does not need.
     */
    fun levelFlowIntent(
        sportId: SportId,
        completeCallback: (() -> Unit)?,
        closeCallback: (() -> Unit)?
    ): INavigationIntent
}
