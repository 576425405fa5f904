/*
 * Reacts to the outcome actions of the level upgrade screen by closing it or showing message bars.
 * Actions without the LevelUpgradeNavigationAction marker are ignored. Skip and success both close
 * the screen through dismiss, and success then shows a localized success message. An error only
 * shows its own text and leaves the screen open. Presenter state is never touched, so
 * onUpgradeSkipped is handled here and in the events middleware independently.
 */
package com.gardator.modules.level.levelUpgrade.middleware

import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeActionResult
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeNavigationAction
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewAction
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context
import com.gardator.modules.level.R

class LevelUpgradeNavigationMiddleware(
    private val view: IView,
    private val dismissToNavigationId: String?,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
) : MVIMiddleware<LevelUpgradeViewState, LevelUpgradeViewAction, LevelUpgradeActionResult>() {

    override fun onAction(
        action: LevelUpgradeViewAction,
        presenter: MVIPresenter<LevelUpgradeViewState, LevelUpgradeViewAction, LevelUpgradeActionResult>
    ) {
        val navigationAction = action as? LevelUpgradeNavigationAction ?: return
        when (navigationAction) {
            is LevelUpgradeViewAction.onUpgradeSkipped -> dismiss()
            is LevelUpgradeViewAction.onUpgradeSuccess -> {
                // The screen is dismissed first and the success bar is requested after that; the
                // action's from and to values are not used here.
                dismiss()
                messageBarManager.showSuccess(Context.getString2(R.string.level_upgrade_success))
            }
            is LevelUpgradeViewAction.onUpgradeError -> messageBarManager.showError(navigationAction.error)
        }
    }

    // Dismisses back to the given navigation id when one is set, otherwise dismisses this view
    private fun dismiss() {
        // Copied to a local val so the null check smart-casts it to String for dismissById.
        val navigationId = dismissToNavigationId
        if (navigationId != null) {
            navigationManager.dismissById(navigationId, true)
        } else {
            navigationManager.dismiss(view, true)
        }
    }
}
