/*
 * Turns actions from the level upgrade screen into events posted to the app event manager. Each
 * action is first checked against the LevelUpgradeEventAction marker. A when over that marker then
 * picks which LevelEvent to build. Every event gets the sport id's value and the raw value of the
 * p2p trigger. Presenter state is never read or changed, so this middleware runs alongside the
 * navigation middleware without affecting it.
 */
package com.gardator.modules.level.levelUpgrade.middleware

import com.dalsatia.model.config.SportId
import com.gardator.modules.level.event.LevelEvent
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeActionResult
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeEventAction
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeTrigger
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewAction
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class LevelUpgradeEventsMiddleware(
    private val sportId: SportId,
    private val appEventManager: IAppEventManager
) : MVIMiddleware<LevelUpgradeViewState, LevelUpgradeViewAction, LevelUpgradeActionResult>() {

    override fun onAction(action: LevelUpgradeViewAction, presenter: MVIPresenter<LevelUpgradeViewState, LevelUpgradeViewAction, LevelUpgradeActionResult>) {
        // Only actions that produce analytics events are handled here
        val eventAction = action as? LevelUpgradeEventAction ?: return
        // The when must cover every implementer of the sealed marker. Today those are onAppear,
        // onUpgradeStarted and onUpgradeSkipped, so marking another action as an event action
        // needs a new branch here.
        when (eventAction) {
            is LevelUpgradeViewAction.onAppear -> appEventManager.post(
                LevelEvent.levelUpgradeShowed(
                    sportId.value,
                    LevelUpgradeTrigger.p2p.rawValue
                )
            )
            is LevelUpgradeViewAction.onUpgradeStarted -> appEventManager.post(
                LevelEvent.levelUpgrade(
                    sportId.value,
                    eventAction.from,
                    eventAction.to,
                    LevelUpgradeTrigger.p2p.rawValue
                )
            )
            is LevelUpgradeViewAction.onUpgradeSkipped -> appEventManager.post(
                LevelEvent.levelUpgradeSkipped(
                    sportId.value,
                    LevelUpgradeTrigger.p2p.rawValue
                )
            )
        }
    }
}
