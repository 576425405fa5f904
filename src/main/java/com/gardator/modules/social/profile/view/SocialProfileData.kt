/*
 * Holds following, follower and match counts for a profile, plus its isFollower and isFollowed
 * flags.
 */
package com.gardator.modules.social.profile.view

data class SocialProfileData(
    val following: Int,
    val followers: Int,
    val matches: Int,
    val isFollower: Boolean,
    val isFollowed: Boolean
)
