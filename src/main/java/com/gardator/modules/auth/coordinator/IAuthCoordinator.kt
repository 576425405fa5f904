package com.gardator.modules.auth.coordinator

import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Creates the auth module's navigation intents and, as a deep link handler provider, supplies the
 * handler for auth links.
 */
interface IAuthCoordinator : ICoordinator, IDeepLinkHandlerProvider {


    /**
     * Create login journey intent.
     */
    fun createValidationIntent(email: String, token: String): INavigationIntent

    /**
     * Create onboarding intent.
     */
    fun createOnboardingIntent(): INavigationIntent?

    /**
     * Create password request intent.
     */
    fun createPasswordRequestIntent(email: String?): INavigationIntent

    /**
     * Create password reset intent.
     */
    fun createPasswordResetIntent(email: String, token: String): INavigationIntent


}
