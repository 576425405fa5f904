/*
 * Holds one contact's id, name and optional picture, bound onto a contact view.
 */
package com.gardator.modules.onboarding.view

data class OnboardingContactListUser(
    val id: String,
    val name: String,
    val picture: String?
)
