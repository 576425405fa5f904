/*
 * Dispatches auth deep links by their exact path to a password reset flow or an email validation
 * flow, reading the email and token query parameters. With user interaction, each flow shows a
 * screen built by the auth coordinator. Without it, password reset is skipped while validation
 * logs in silently through the user service. A link counts as handled whenever both parameters are
 * present, whether or not anything was shown.
 */
package com.gardator.modules.auth.handler

import android.net.Uri
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.passwordResetFullPath
import com.gardator.common_utils.deeplink.validateFullPath
import com.gardator.modules.auth.coordinator.IAuthCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * Handles the password reset and email validation deep links of the auth module.
 */
class AuthDeepLinkHandler(
    private val authCoordinator: IAuthCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val authenticationService: IAuthenticationService,
    private val userService: IUserService
) : IDeepLinkHandler {

    /**
     * canHandle accepts any path containing the auth module path, but handle accepts only the two
     * exact full paths. Other auth paths are therefore claimed by this handler yet return false.
     */
    override fun canHandle(url: Uri) = url.path?.contains(AppLink.Module.Auth.path) ?: false

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean) =
        when (url.path) {
            AppLink.Module.Auth.PasswordReset.passwordResetFullPath() -> {
                handlePasswordReset(url, appRelaunched, withUserInteraction)
            }
            AppLink.Module.Auth.Validate.validateFullPath() -> {
                handleValidation(url, appRelaunched, withUserInteraction)
            }
            else -> false
        }

    fun handlePasswordReset(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean
    ): Boolean {
        val token = url.getQueryParameter(AppLink.Module.Auth.PasswordReset.resetTokenParam)
        val email = url.getQueryParameter(AppLink.Module.Auth.PasswordReset.emailParam)

        if (token != null && email != null) {
            if (withUserInteraction) {
                val intent = authCoordinator.createPasswordResetIntent(email, token)
                // The reset screen is pushed, while the validation screen below fades in.
                navigationManager.show(intent, NavigationAnimation.push)
            }
            return true // We can handle it even that we skip it.
        }
        return false
    }

    fun handleValidation(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean
    ): Boolean {
        val token = url.getQueryParameter(AppLink.Module.Auth.Validate.validateTokenParam)
        val email = url.getQueryParameter(AppLink.Module.Auth.Validate.emailParam)

        if (token != null && email != null) {
            if (withUserInteraction) {
                val intent = authCoordinator.createValidationIntent(email, token)
                navigationManager.show(intent, NavigationAnimation.fade)
            } else {
                // We have to login silently
                userService.loginWithEmail(email, token)
            }
            return true
        }
        return false
    }

    override fun requiresLogin(url: Uri) = false
    /**
     * Every auth path except password reset requires the tab bar, so the reset link opens without
     * it. No auth link requires login.
     */
    override fun requiresTabBar(url: Uri) = url.path != AppLink.Module.Auth.PasswordReset.passwordResetFullPath()

}
