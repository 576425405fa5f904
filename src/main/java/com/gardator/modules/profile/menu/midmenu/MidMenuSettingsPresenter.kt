/*
 * Runs the settings mid-menu screen as an MVI presenter. Its state starts from the given title and
 * sections. performAction turns taps into side effects and results, and reduce folds those results
 * back into state. Tapping the delete item opens a confirmation dialog that cannot be dismissed.
 * Cancelling emits a result, while confirming asks the user service to delete the account and
 * reports any failure on the message bar.
 */
package com.gardator.modules.profile.menu.midmenu

import com.dalsatia.service.IUserService
import com.gardator.modules.profile.R
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class MidMenuSettingsPresenter(
    title: String,
    sections: List<MidMenuSection>,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val userService: IUserService
) : MVIPresenter<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>(
    MidMenuViewState(
        title = title,
        sections = sections
    )
) {
    /**
     * Only actions that are MidMenuSettingsAction are handled, so navigateTo, which does not
     * implement it, is dropped by the safe cast. Among tapped items, only MidMenuItemDelete
     * triggers anything.
     */
    override fun performAction(action: MidMenuViewAction, results: (MidMenuActionResult) -> Unit) {
        (action as? MidMenuSettingsAction)?.let { settingViewAction ->
            when (settingViewAction) {
                is MidMenuViewAction.itemTapped
                -> when (settingViewAction.midMenuItem) {
                    is MidMenuItemDelete
                    -> removeAccount(results = results)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Results that are not MidMenuSettingsActionResult return the current state. cancelDelete also
     * returns it unchanged, so cancelling the dialog never alters the title or sections.
     */
    override fun reduce(
        currentViewState: MidMenuViewState,
        result: MidMenuActionResult
    ): MidMenuViewState =
        when (
            val settingsActionResult =
                result as? MidMenuSettingsActionResult ?: return currentViewState
        ) {
            is MidMenuActionResult.cancelDelete ->
                currentViewState
        }

    private fun removeAccount(results: (MidMenuActionResult) -> Unit) {
        DialogIntent()
            .withTitle(Context.getString2(R.string.profile_menu_settings_delete_account_item))
            .withMessage(R.string.profile_privacy_settings_privacy_remove_account_alert_message)
            .withCancelable(false)
            .withNeutralAction(
                Context.getString2(R.string.action_cancel)
            ) {
                results(MidMenuActionResult.cancelDelete)
            }
            .withNegativeAction(Context.getString2(R.string.general_delete)) {
                // Confirming emits no result to the reducer. A failure from deleteAccount is
                // passed to the message bar as an error.
                userService
                    .deleteAccount()
                    .fail { e -> messageBarManager.reportError(e) }
            }
            .let { navigationManager.showDialog(it, DialogAnimation.standard) }
    }
}
