/*
 * Carries display values for a profile header; the counts are already Strings, and subtitle,
 * image, bio, interactions and levels may be null.
 */
package com.gardator.modules.profile.model

data class ProfileUserInfoItem(
    val isOwnProfile: Boolean,
    val id: String,
    val name: String,
    val subtitle: String?,
    val image: String?,
    val bio: String?,
    val showActivityView: Boolean,
    val tournamentCount: String,
    val matchesCount: String,
    val wonActivitiesCount: String,
    val interactions: String?,
    val levels: List<ProfileUserLevelInfoItem>?
)
