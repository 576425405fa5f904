/*
 * Describes one player in level configuration, whose userId may be null while username and level
 * may not.
 */
package com.gardator.modules.match.model

data class MatchConfigureLevelPlayerItem(
    val userId: String?,
    val username: String,
    val userPicture: String?,
    val userLevel: Double,
)
