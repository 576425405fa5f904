/*
 * Per-sport level card item as a sealed class, where both variants override the shared open sport
 * name and Int picture properties.
 */
package com.gardator.modules.profile.profile.model

sealed class ProfileLevelProgressLevelCardItem(
    open val sportName: String,
    open val sportPicture: Int
) {
    data class Level(
        override val sportName: String,
        val levelDescription: String,
        override val sportPicture: Int,
        val confidence: ProfileLevelStateConfidenceItem,
    ) : ProfileLevelProgressLevelCardItem(sportName, sportPicture)

    /**
     * Holds only the shared sport fields, with no level description or confidence.
     */
    data class NoLevel(
        override val sportName: String,
        override val sportPicture: Int,
    ) : ProfileLevelProgressLevelCardItem(sportName, sportPicture)
}
