/*
 * Groups the navigation intents that discovery needs into two interfaces nested in a sealed class
 * that declares no subclasses. External is supplied to DiscoveryCoordinator from outside, while
 * Internal is implemented by DiscoveryCoordinator itself.
 */
package com.gardator.modules.discovery.coordinator

import com.dalsatia.model.match.MatchId
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

sealed class DiscoveryIntentProvider {
    interface External {

        fun createNewMatchIntent(): INavigationIntent

        fun createNewPrivateMatchIntent(): INavigationIntent

        fun createNewCommunityMatchIntent(): INavigationIntent

        fun matchDetailIntent(matchId: MatchId): INavigationIntent

        fun openChatListIntent(): INavigationIntent

        fun matchCreationIntent(onOptionChosen: (Boolean) -> Unit): INavigationIntent

        fun matchWizardIntent(): INavigationIntent

        fun openAdviceIntent(url: String): INavigationIntent
    }

    /**
     * Only the onboarding intent is built inside this module.
     */
    interface Internal {

        fun discoveryOnboardingIntent(): INavigationIntent
    }
}
