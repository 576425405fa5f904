/*
 * Builds the onboarding module's navigation intents by passing each request to a coordinator from
 * the injected ICoordinatorProvider. Coordinators are read as non-null, because each method
 * returns a non-null INavigationIntent. The default and login screens are web pages built from
 * Constants URLs, each with a fixed title argument. Both paywall methods wrap the caller's finish
 * callback. The intro one maps the coordinator's result to a Boolean, and the other passes the
 * dismiss callback straight through and forces the intent non-null.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.config.SportId
import com.gardator.general.Constants
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class OnboardingIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider
) : com.gardator.modules.onboarding.coordinator.OnboardingIntentProvider.External {

    override fun sportSelectionIntent(
        sportId: SportId,
        completeCallback: () -> Unit,
        closeCallback: () -> Unit,
    ): INavigationIntent {
        // Unlike the league provider, this passes a close callback along with the complete
        // callback.
        return coordinatorProvider.levelCoordinator.levelFlowIntent(
            sportId,
            completeCallback,
            closeCallback
        )
    }

    override fun defaultIntent(): INavigationIntent {
        return coordinatorProvider.getWebCoordinator(
            Constants.onboardingUrl,
            2131955413
        ).matchWizardSortBy()
    }

    override fun paywallIntroIntent(
        model: PaywallEntryPointModel,
        onFinished: (direct: Boolean) -> Unit
    ): INavigationIntent {
        // The check it == true gives direct = true only for a true result, so false and null both
        // give false.
        return coordinatorProvider.paywallEntryPointCoordinator.paywallEntryPointIntent(model) { onFinished(it == true) }
    }

    override fun paywallIntent(
        model: PaywallEntryPointModel,
        onFinished: () -> Unit
    ): INavigationIntent {
        // The !! throws NullPointerException if the coordinator returns no intent.
        return coordinatorProvider.paywallEntryPointCoordinator.paywallEntryPointIntentWithDismiss(
            model, onFinished
        )!!
    }

    override fun emailLoginIntent(email: String): INavigationIntent {
        // Hands the email to the auth coordinator's createPasswordRequestIntent.
        return coordinatorProvider.authCoordinator.createPasswordRequestIntent(email)
    }

    override fun loginIntent(): INavigationIntent {
        // Built the same way as defaultIntent, but with the login URL and its own title argument.
        return coordinatorProvider.getWebCoordinator(
            Constants.loginUrl,
            2131955310
        ).matchWizardSortBy()
    }
}
