/*
 * Groups the two navigation-intent contracts of onboarding under a sealed class used only as a
 * namespace: Internal is implemented by OnboardingCoordinator to map states and level sport
 * selection to screens, while External is injected into it for screens the coordinator does not
 * construct itself, such as login, sport selection and paywalls.
 */
package com.gardator.modules.onboarding.coordinator

import com.dalsatia.model.config.SportId
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.model.OnboardingStateMachine.State
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

sealed class OnboardingIntentProvider {
    interface Internal {
        fun levelSportSelectionIntent(completeCallback: (() -> Unit)?): INavigationIntent

        /**
         * Returns null for a state that has no screen; in OnboardingCoordinator only
         * State.completed does.
         */
        fun intentForState(state: State, stateMachine: OnboardingStateMachine): INavigationIntent?
    }

    interface External {
        fun defaultIntent(): INavigationIntent

        fun sportSelectionIntent(sportId: SportId, completeCallback: () -> Unit, closeCallback: () -> Unit): INavigationIntent

        /**
         * onFinished reports a direct flag; OnboardingCoordinator continues to avatar selection
         * only when it is true.
         */
        fun paywallIntroIntent(
            model: PaywallEntryPointModel,
            onFinished: (direct: Boolean) -> Unit
        ): INavigationIntent

        fun paywallIntent(model: PaywallEntryPointModel, onFinished: () -> Unit): INavigationIntent

        fun emailLoginIntent(email: String): INavigationIntent

        fun loginIntent(): INavigationIntent
    }
}
