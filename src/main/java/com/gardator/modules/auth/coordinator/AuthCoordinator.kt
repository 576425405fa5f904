/*
 * Builds the navigation intents for the auth screens by pairing each presenter with its fragment
 * in a PresenterNavigationIntent. Each presenter is wired with managers and services taken from
 * the injected providers. The password reset and email validation intents get fixed navigation
 * ids, while the password request intent has none. getHandler creates a new AuthDeepLinkHandler on
 * each call and passes it this coordinator, so the handler can build these intents from deep link
 * parameters.
 */
package com.gardator.modules.auth.coordinator

import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.modules.auth.handler.AuthDeepLinkHandler
import com.gardator.modules.auth.presenter.AuthPasswordRequestPresenter
import com.gardator.modules.auth.presenter.AuthPasswordResetPresenter
import com.gardator.modules.auth.presenter.AuthValidationPresenter
import com.gardator.modules.auth.view.AuthPasswordRequestFragment
import com.gardator.modules.auth.view.AuthPasswordResetFragment
import com.gardator.modules.auth.view.AuthValidationFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Coordinator includes only the auth module specific journeys.
 */
class AuthCoordinator(
    private val coordinatorProvider: ICoordinatorProvider,
    private val managerProvider: IManagerProvider,
    private val serviceProvider: IServiceProvider,
    private val remoteConfiguration: IRemoteConfiguration
) : IAuthCoordinator {


    /**
     * Returns null when the user is already logged in, so callers must treat a missing intent as
     * nothing to show. Otherwise the onboarding coordinator builds the intent with an empty
     * completion callback.
     */
    override fun createOnboardingIntent(): INavigationIntent? {
        if (serviceProvider.authenticationService.isLoggedIn) return null
        return coordinatorProvider.onboardingCoordinator.startOnboarding { }
    }

    /**
     * email may be null; the presenter then shows an empty email field.
     */
    override fun createPasswordRequestIntent(email: String?): INavigationIntent {
        val presenter = AuthPasswordRequestPresenter(
            email,
            managerProvider.appEventManager,
            managerProvider.messageBarManager,
            managerProvider.tabBarNavigationManager,
            serviceProvider.authenticationService
        )
        val fragment = AuthPasswordRequestFragment()
        return PresenterNavigationIntent(presenter, fragment)
    }

    override fun createPasswordResetIntent(email: String, token: String): INavigationIntent {
        val presenter = AuthPasswordResetPresenter(
            email,
            token,
            managerProvider.appEventManager,
            managerProvider.messageBarManager,
            managerProvider.tabBarNavigationManager,
            serviceProvider.authenticationService
        )
        val fragment = AuthPasswordResetFragment()
        return PresenterNavigationIntent(presenter, fragment, navigationId = "reset-password")
    }

    override fun createValidationIntent(email: String, token: String): INavigationIntent {
        // The presenter gets the user service cache, which it uses to log in with the email and
        // token.
        val presenter = AuthValidationPresenter(
            email,
            token,
            managerProvider.messageBarManager,
            managerProvider.tabBarNavigationManager,
            serviceProvider.userServiceCache
        )
        val fragment = AuthValidationFragment()
        return PresenterNavigationIntent(presenter, fragment, navigationId = "validation-email")
    }

    /**
     * A new handler is built on every call. It shares the tab bar navigation manager and the
     * message bar manager with the presenters created here.
     */
    override fun getHandler(): IDeepLinkHandler =
        AuthDeepLinkHandler(
            this,
            managerProvider.messageBarManager,
            managerProvider.tabBarNavigationManager,
            serviceProvider.authenticationService,
            serviceProvider.userServiceCache
        )

}
