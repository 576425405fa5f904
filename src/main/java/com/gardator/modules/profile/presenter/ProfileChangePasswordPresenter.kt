/*
 * Sends a new password to the user service as an update request, showing the view's loading state
 * while the request runs, then shows a success message or reports the failure through the message
 * bar.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.modules.profile.R
import com.gardator.modules.profile.view.IProfileChangePasswordView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager

internal class ProfileChangePasswordPresenter(
    private val messageBarManager: IMessageBarManager,
    private val userService: IUserService
): Presenter<IProfileChangePasswordView>() {

    // ---------------------------------------
    // Public methods
    // ---------------------------------------

    fun changePassword(newPassword: String) {
        view?.setLoading(true)
        val userWithKnownPassword = UserUpdateRequest()
            .withPassword(newPassword)

        // Loading is switched off in the always handler, so it ends after both success and
        // failure.
        userService.updateUser(userWithKnownPassword)
            .onFulfilled { messageBarManager.showSuccess(R.string.P0) }
            .always { view?.setLoading(false) }
            .fail { messageBarManager.reportError(it) }
    }
}
