/*
 * Holds the two states showContacts handles: loading, or loaded with the contacts found.
 */
package com.gardator.modules.onboarding.view

sealed class OnboardingContactListState {
    object loading : OnboardingContactListState()
    data class loaded(val users: List<OnboardingContactListUser>) : OnboardingContactListState()
}
