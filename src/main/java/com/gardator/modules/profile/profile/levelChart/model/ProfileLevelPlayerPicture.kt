package com.gardator.modules.profile.profile.levelChart.model

/**
 * Data class containing information about a player to display in the Profile Level Chart match card.
 *
 */
data class ProfileLevelPlayerPicture(
    val id: String?,
    val name: String,
    val image: String?,
    val isHighlighted: Boolean = false
) {
    /**
     * Is id missing.
     */
    val isIdMissing
        get() = id == null
}
