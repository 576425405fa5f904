/*
 * Keeps the user on this screen until the privacy policy is accepted, and logs them out if they
 * decline. Each resume refreshes the user and then checks whether the screen can be dismissed.
 * Accepting or declining saves the choice as an update request, and the same check runs again
 * afterwards. Declining first asks for confirmation in a dialog, and once the refusal is saved the
 * user is logged out and the first tab is selected if one exists.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.profile.view.IProfileForceConditionsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

internal class ProfileForceConditionsPresenter(
    private val coordinator: IProfileCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val authenticationService: IAuthenticationService,
    private val userService: IUserService
): Presenter<IProfileForceConditionsView>() {

    // ---------------------------------------
    // Private methods
    // ---------------------------------------

    private fun showConditionsDialogIfNeeded() {
        view?.let {
            // A logged in user stays on this screen until the privacy policy is accepted
            if (authenticationService.isLoggedIn) {
                val user = userService.user.value
                // Both a null user and a null flag fail the true comparison, so the screen stays.
                // A logged-out user skips this check and is dismissed.
                if (user?.acceptsPrivacy != true) return
            }

            navigationManager.dismiss(it, true)
        }
    }

    private fun saveConditions(accept: Boolean) {
        view?.setLoading(true)

        val user = UserUpdateRequest().withAcceptsPrivacy(accept)
        userService.updateUser(user)
            .fail { messageBarManager.reportError(it) }
            .onFulfilled {
                // User didn't accept privacy policy, log out user
                if (!accept) {
                    authenticationService.logout()
                    val config = navigationManager.tabItems.firstOrNull()
                    // With no tab items, only the logout happens.
                    if (config != null) navigationManager.selectTab(config)
                }
            }
            .always {
                // Runs after both success and failure, re-checking against the current user value.
                showConditionsDialogIfNeeded()
                view?.setLoading(false)
            }
    }

    // ---------------------------------------
    // Lifecycle methods
    // ---------------------------------------

    override fun onResume() {
        super.onResume()

        // Resume clears the loading state but does not show it during the refresh. The check runs
        // only on a successful refresh, so after a failure the screen stays.
        view?.setLoading(false)
        userService.refreshUser()
            .onFulfilled { showConditionsDialogIfNeeded() }
    }

    // ---------------------------------------
    // Public methods
    // ---------------------------------------

    fun acceptConditions() = saveConditions(accept = true)

    fun showDeclineDialog() {
        val dialogIntent = DialogIntent()
            .withMessage(R.string.R0)
            .withPositiveAction(R.string.t) { saveConditions(accept = false) }
            .withNegativeAction(R.string.s)
        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }
}
