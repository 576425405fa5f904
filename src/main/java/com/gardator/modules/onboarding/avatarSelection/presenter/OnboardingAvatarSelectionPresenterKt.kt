@file:JvmName("OnboardingAvatarSelectionPresenterKt")

package com.gardator.modules.onboarding.avatarSelection.presenter

import com.dalsatia.model.people.User
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionUser
import com.synedor.utils.Context

/**
 * The full name is used whole. A null user or name yields an empty string in the
 * greeting.
 */
private fun formatGreeting(user: User?): String =
    Context.getFormattedString(R.string.onboarding_avatar_selection_greeting, user?.fullName ?: "")

/**
 * A missing user maps to an empty name and a null picture instead of failing.
 */
private fun buildUser(user: User?): OnboardingAvatarSelectionUser.loaded =
    OnboardingAvatarSelectionUser.loaded(
        fullName = user?.fullName ?: "",
        picture = user?.picture
    )

internal fun createGreeting(user: User?): String {
    return formatGreeting(user)
}

internal fun toUser(user: User?): OnboardingAvatarSelectionUser.loaded {
    return buildUser(user)
}
