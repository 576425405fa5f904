package com.gardator.modules.profile.menu

/**
 * Display data for the user; only picture may be null.
 */
data class ProfileMenuUser(
    val id: String,
    val fullName: String,
    val picture: String?,
    val isPremium: Boolean
)
