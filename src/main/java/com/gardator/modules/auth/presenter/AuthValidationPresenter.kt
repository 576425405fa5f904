/*
 * Logs the user in with the emailed token as soon as the validation screen resumes. The screen is
 * then dismissed with animation on success or failure, followed by a success message that includes
 * the email or by the reported error.
 */
package com.gardator.modules.auth.presenter

import com.dalsatia.service.IUserService
import com.synedor.utils.Context
import com.gardator.modules.auth.view.IAuthValidationView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class AuthValidationPresenter(
    private val email: String,
    private val token: String,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val userService: IUserService
) : Presenter<IAuthValidationView>() {

    /**
     * The login runs on every resume, so returning to this screen repeats the request.
     */
    override fun onResume() {
        super.onResume()

        view?.setLoading(true)

        userService
            .loginWithEmail(email, token)
            .onFulfilled{
                view?.let { navigationManager.dismiss(it, animated = true) }
                // The message is formatted from a string resource with the email inserted.
                messageBarManager.showSuccess(Context.getFormattedString(R.string.auth_validation_logged_in_message, email))
            }
            .fail{
                view?.let { navigationManager.dismiss(it, animated = true) }
                messageBarManager.reportError(it)
            }
            .always{ view?.setLoading(false) }
    }


}
