/*
 * Public onboarding entry points: start the full flow with a completion callback, or edit an
 * existing user's interests; both return a navigation intent.
 */
package com.gardator.modules.onboarding.coordinator

import com.dalsatia.model.people.User
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IOnboardingCoordinator : ICoordinator {
    fun startOnboarding(onComplete: () -> Unit): INavigationIntent

    fun editInterests(user: User): INavigationIntent
}
