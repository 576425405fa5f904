/*
 * Describes one sport row: its id, name, optional icon, selection and level.
 */
package com.gardator.modules.onboarding.view

import androidx.annotation.DrawableRes

data class OnboardingProfileSport(
    val id: String,
    val name: String,
    @DrawableRes val icon: Int?,
    val selected: Boolean,
    val level: String?
)
