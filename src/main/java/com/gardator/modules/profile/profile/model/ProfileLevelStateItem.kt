/*
 * Bundles one sport's level with user and display data; sportPicture holds an Android drawable
 * resource id.
 */
package com.gardator.modules.profile.profile.model

import androidx.annotation.DrawableRes

data class ProfileLevelStateItem(
    val id: String,
    val sportName: String,
    @DrawableRes val sportPicture: Int,
    val userName: String,
    val userPicture: String?,
    val level: String,
    val levelDescription: String,
    val confidence: ProfileLevelStateConfidenceItem
)
