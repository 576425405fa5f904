/*
 * Carries the preformatted text, picture resource and confidence bucket that the loaded state
 * displays for one user's level in one sport.
 */
package com.gardator.modules.profile.profile.level.model

import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem

data class ProfileLevelSectionStateItem(
    val id: String,
    val sportName: String,
    val sportPicture: Int,
    val userName: String,
    val userPicture: String?,
    val level: String,
    val levelDescription: String,
    val confidence: ProfileLevelStateConfidenceItem,
)
