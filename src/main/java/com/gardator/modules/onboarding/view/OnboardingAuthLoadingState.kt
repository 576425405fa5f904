/*
 * Lists which sign-in provider, if any, the auth screen shows as loading.
 */
package com.gardator.modules.onboarding.view

enum class OnboardingAuthLoadingState { none, loadingFacebook, loadingGoogle }
