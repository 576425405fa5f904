/*
 * Drives the settings mid-menu, starting from a view state built from the given title and sections
 * and reacting only to taps on a delete item. Such a tap opens a non-cancelable confirmation
 * dialog. The negative button feeds a cancelDelete result back through the results callback. The
 * positive button dispatches deleteAccount, then asks the user service to delete the account and
 * reports any failure on the message bar. reduce returns the state unchanged for every result.
 */
package com.gardator.modules.profile.menu.midmenu

import com.dalsatia.service.IUserService
import com.gardator.common_utils.midemnu.model.MidMenuActionResult
import com.gardator.common_utils.midemnu.model.MidMenuItemDelete
import com.gardator.common_utils.midemnu.model.MidMenuSection
import com.gardator.common_utils.midemnu.model.MidMenuSettingsAction
import com.gardator.common_utils.midemnu.model.MidMenuSettingsActionResult
import com.gardator.common_utils.midemnu.model.MidMenuViewAction
import com.gardator.common_utils.midemnu.model.MidMenuViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.gardator.modules.profile.R

class ProfileMidMenuSettingsPresenter(title: String,
                                      sections: List<MidMenuSection>,
                                      private val messageBarManager: IMessageBarManager,
                                      private val navigationManager: INavigationManager,
                                      private val userService: IUserService
): MVIPresenter<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>(MidMenuViewState(title, sections)) {

    /**
     * Takes the results callback from performAction so that the cancel button, pressed later, can
     * still emit a result.
     */
    private fun showDeleteAccountDialog(results: (MidMenuActionResult) -> Unit) {
        val dialog = DialogIntent()
            .withTitle(Context.getString2(R.string.R2))
            .withMessage(R.string.I4)
            .withCancelable(false)
            .withNegativeAction(Context.getString2(R.string.q)) {
                notifyCancelDelete(results)
            }
            .withPositiveAction(Context.getString2(com.gardator.common_utils.R.string.P0)) {
                // Passes the presenter itself, whose dispatch, user service and message bar the
                // deletion then uses.
                confirmDeleteAccount(this)
            }

        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    private fun notifyCancelDelete(results: (MidMenuActionResult) -> Unit) {
        // cancelDelete goes back to the base presenter through results and reaches reduce, where
        // it leaves the state as it was.
        results.invoke(MidMenuActionResult.cancelDelete)
    }

    private fun confirmDeleteAccount(presenter: ProfileMidMenuSettingsPresenter) {
        // deleteAccount is dispatched before the deletion starts, so handlers of that action see it
        // whatever the deletion outcome.
        presenter.dispatch(MidMenuViewAction.deleteAccount)
        // The exception the deletion callback delivers is shown on the message bar.
        presenter.userService
            .deleteAccount()
            .fail { exception ->
                reportDeleteError(presenter, exception)
            }
    }

    private fun reportDeleteError(presenter: ProfileMidMenuSettingsPresenter, exception: Exception) {
        presenter.messageBarManager.reportError(exception)
    }

    override fun performAction(action: MidMenuViewAction, results: (MidMenuActionResult) -> Unit) {
        // Actions that are not settings actions return without effect. itemTapped is the only
        // branch, and within it only a MidMenuItemDelete opens the dialog; any other item does
        // nothing.
        when (val settingsAction = action as? MidMenuSettingsAction ?: return) {
            is MidMenuViewAction.itemTapped -> {
                when(settingsAction.midMenuItem) {
                    is MidMenuItemDelete -> showDeleteAccountDialog(results)
                    else -> Unit
                }
            }
        }
    }

    override fun reduce(currentViewState: MidMenuViewState, result: MidMenuActionResult): MidMenuViewState =
        when (val settingsResult = result as? MidMenuSettingsActionResult ?: return currentViewState) {
            MidMenuActionResult.cancelDelete -> currentViewState
            else -> currentViewState
    }
}
