/*
 * Handles the profile menu's log-out action by asking for confirmation in a dialog before signing
 * out. The dialog's positive button posts the confirmation event, logs out through the
 * authentication service, then dismisses the menu by its navigation ID. The negative button only
 * carries a label here. Nothing is dispatched back to the presenter.
 */
package com.gardator.modules.profile.middleware

import com.dalsatia.service.IAuthenticationService
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.menu.ProfileMenuActionResult
import com.gardator.modules.profile.menu.ProfileMenuViewAction
import com.gardator.modules.profile.menu.ProfileMenuViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.modules.profile.R

/**
 * Accepts any action and result subtypes of the menu base types, but only logOut is acted on.
 */
class ProfileMenuLogOutMiddleware<VA : ProfileMenuViewAction, AR : ProfileMenuActionResult>(
    private val profileMenuNavigationID: String,
    private val authenticationService: IAuthenticationService,
    private val navigationManager: INavigationManager,
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileMenuViewState, VA, AR>() {

    override fun onAction(action: VA, presenter: MVIPresenter<ProfileMenuViewState, VA, AR>) {
        // The base middleware's handling runs before the log-out check.
        super.onAction(action, presenter)
        when (action) {
            is ProfileMenuViewAction.logOut -> {
               val intent = DialogIntent()
                    .withTitle(R.string.C2)
                    .withMessage(R.string.E2)
                    .withPositiveAction(R.string.D2) {
                        // logout
                        appEventManager.post(ProfileEvent.logOutDialogConfirm)
                        // Logging out happens after the event has been posted and before the menu
                        // is dismissed.
                        authenticationService.logout()
                        navigationManager.dismissById(profileMenuNavigationID, true)
                    }
                    .withNegativeAction(R.string.s)
                navigationManager.showDialog(intent, DialogAnimation.standard)
            }
            else -> {}
        }
    }
}
