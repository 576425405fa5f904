/*
 * Extracts the sign-in token from the third-party registration states: each public extension
 * returns the token only for its matching State variant, and null otherwise.
 */
package com.gardator.modules.onboarding.coordinator

import com.gardator.modules.onboarding.model.OnboardingStateMachine.State

private fun State.readFacebookToken(): String? = when (this) {
    is State.registerWithFacebook -> token
    else -> null
}

private fun State.readGoogleToken(): String? = when (this) {
    is State.registerWithGoogle -> token
    else -> null
}

fun State.facebookToken(): String? = readFacebookToken()

fun State.googleToken(): String? = readGoogleToken()
