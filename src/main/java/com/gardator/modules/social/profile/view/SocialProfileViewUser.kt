/*
 * A profile's user fields; only id and the privacy flag are always present.
 */
package com.gardator.modules.social.profile.view

data class SocialProfileViewUser(
        val id: String,
        val name: String?,
        val image: String?,
        val address: String?,
        val bio: String?,
        val isPrivate: Boolean,
        val socialData: SocialProfileData?
)
