/*
 * Holds a level's description plus optional video name, video description and thumbnail URL.
 */
package com.gardator.modules.level.model

data class LevelDescriptionItem(
    val description: String,
    val levelVideoName: String?,
    val levelVideoDescription: String?,
    val videoThumbnailUrl: String?
)
