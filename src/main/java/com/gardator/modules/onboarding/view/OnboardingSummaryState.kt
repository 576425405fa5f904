/*
 * Immutable onboarding summary values; only name and level are non-null.
 */
package com.gardator.modules.onboarding.view

data class OnboardingSummaryState(
    val userId: String?,
    val picture: String?,
    val name: String,
    val countryCode: String?,
    val sportIcon: Int?,
    val sportName: String?,
    val level: String,
)
