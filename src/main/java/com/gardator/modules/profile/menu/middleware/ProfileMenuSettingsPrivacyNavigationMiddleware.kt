/*
 * Turns privacy-settings navigation actions into screen pushes and dialogs. The presenter passes
 * each action to onAction. onAction runs the base middleware, drops anything that is not a
 * navigation action, and sends the rest to one of three helpers. Two helpers ask the external
 * intent provider for an intent and push it through the navigation manager. The third builds a
 * DialogIntent from the dialog data carried by the action and shows it with the standard dialog
 * animation.
 */
package com.gardator.modules.profile.menu.middleware

import com.gardator.modules.profile.Constants
import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyActionResult
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyNavigationViewAction
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyViewAction
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyViewState
import com.gardator.modules.profile.menu.settingsPrivacy.SettingsPrivacyDialog
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ProfileMenuSettingsPrivacyNavigationMiddleware(
    private val intentProvider: ProfileIntentProvider.External,
    private val navigationManager: INavigationManager
) : MVIMiddleware<ProfileMenuSettingsPrivacyViewState, ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyActionResult>() {

    override fun onAction(
        action: ProfileMenuSettingsPrivacyViewAction,
        presenter: MVIPresenter<ProfileMenuSettingsPrivacyViewState, ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyActionResult>
    ) {
        // The base call runs before the filtering below, so it sees every action, whether or not
        // it is a navigation action.
        super.onAction(action, presenter)

        // Non-navigation actions return here. The when then covers two object actions and the
        // showDialog class, whose dialog payload is read through the smart-cast navAction.
        when (val navAction = action as? ProfileMenuSettingsPrivacyNavigationViewAction ?: return) {
            ProfileMenuSettingsPrivacyViewAction.openPrivacyPolicy -> openPrivacy()
            ProfileMenuSettingsPrivacyViewAction.openBlockedAccount -> openBlockedAccount()
            is ProfileMenuSettingsPrivacyViewAction.showDialog -> openDialog(navAction.dialog)
        }
    }

    private fun openPrivacy() {
        // The provider may return null, and then nothing is shown; otherwise the intent is pushed
        // with the push animation.
        intentProvider.openWebUrl(Constants.privacyUrl)
            ?.let { navigationManager.show(it, NavigationAnimation.push) }
    }

    private fun openBlockedAccount() {
        // Fetches the badges-list intent from the provider; a null result means no navigation
        // happens.
        intentProvider.openBadgesList()
            ?.let { navigationManager.show(it, NavigationAnimation.push) }
    }

    private fun openDialog(settingsDialog: SettingsPrivacyDialog) {
        val dialogIntent = DialogIntent()

        // Only the private-profile variant gets a title and a positive button. The policy variant
        // has just a message, a negative button and a neutral button, and both variants give their
        // neutral button a null action.
        when (settingsDialog) {
            is SettingsPrivacyDialog.setPrivateProfile -> {
                dialogIntent
                    .withTitle(settingsDialog.title)
                    .withMessage(settingsDialog.message)
                    .withPositiveAction(settingsDialog.positiveLabel, settingsDialog.action)
                    .withNeutralAction(R.string.q, null)
            }
            is SettingsPrivacyDialog.setPrivacyPolicy -> {
                dialogIntent
                    .withMessage(settingsDialog.message)
                    .withNegativeAction(settingsDialog.negativeLabel, settingsDialog.action)
                    .withNeutralAction(R.string.s, null)
            }
        }

        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }
}
