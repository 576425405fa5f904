package com.gardator.modules.profile.playerPreference.model

/**
 * One case per sport. Both getters below switch over every case, so a new case must be added to
 * each when.
 */
sealed class ProfileEditPlayerPrefsSportSection {

    /**
     * Represents the data associated with a sport
     */
    val sectionData: Any
        get() = when (this) {
            is tennis -> this.data
            is padel -> this.data
        }

    /**
     * Title of the section associated with a sport
     */
    val sectionTitle: String
        get() = when (this) {
            is tennis -> this.title
            is padel -> this.title
        }

    data class tennis(
        val title: String,
        val data: Any
    ) : ProfileEditPlayerPrefsSportSection()

    data class padel(
        val title: String,
        val data: Any
    ) : ProfileEditPlayerPrefsSportSection()
}
