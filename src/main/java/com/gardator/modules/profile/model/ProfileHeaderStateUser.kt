/*
 * Describes the user shown in a profile header; only id, isPrivate and socialData must be given,
 * and every other field has a default.
 */
package com.gardator.modules.profile.model

/**
 * Counts and follow status come in through socialData, not separate fields.
 */
data class ProfileHeaderStateUser(
    val id: String,
    val name: String? = null,
    val image: String? = null,
    val bio: String? = null,
    val location: String? = null,
    val isPrivate: Boolean,
    val isPremium: Boolean = false,
    val isPro: Boolean = false,
    val socialData: ProfileHeaderStateSocialUserData,
    val account: ProfileHeaderStateAccountType = ProfileHeaderStateAccountType.normal,
    val matchesInCommonDescription: String? = null
)
