/*
 * One followings row: the raw source object, its display fields, and processing and followed
 * flags.
 */
package com.gardator.modules.social.interstitial.model

data class SocialInterstitialFollowingsViewItem(
    val data: Any,
    val id: String?,
    val name: String,
    val picture: String?,
    val countryCode: String?,
    val processing: Boolean,
    val followed: Boolean
)
