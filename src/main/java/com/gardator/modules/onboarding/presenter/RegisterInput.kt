package com.gardator.modules.onboarding.presenter

/**
 * Holds registration form input, including the commercial and privacy boolean flags.
 */
data class RegisterInput(
    val email: String,
    val password: String,
    val name: String,
    val phone: String,
    val country: String,
    val commercial: Boolean,
    val privacy: Boolean
)
