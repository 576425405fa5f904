/*
 * The avatar step's user: a loading placeholder, or a name with an optional picture.
 */
package com.gardator.modules.onboarding.avatarSelection.model

internal sealed class OnboardingAvatarSelectionUser {

    data object loading : OnboardingAvatarSelectionUser()
    data class loaded(val fullName: String, val picture: String? = null) :
        OnboardingAvatarSelectionUser()
}
