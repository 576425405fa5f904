package com.gardator.modules.social.feed.view

/**
 * Only the profile image may be null; the id and full name are always present.
 */
data class SocialFeedDetailUserInfo(
    val userId: String,
    val userFullName: String,
    val userProfileImage:String?,
)
