/*
 * Describes one player row; equality compares only the shown fields and leaves the attached data
 * value out.
 */
package com.gardator.modules.profile.model

data class ProfilePlayersStateItem(
    val data: Any,
    val id: String,
    val name: String,
    val picture: String?,
    val levelProgress: Double?,
    val levelDescription: String?
) {

    /**
     * Two items with the same id, name, picture and level fields but different data count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ProfilePlayersStateItem) {
            return id == other.id &&
                    name == other.name &&
                    picture == other.picture &&
                    levelProgress == other.levelProgress &&
                    levelDescription == other.levelDescription
        }

        return false
    }

    /**
     * Hashing by id alone stays consistent with equals, since equal items share an id.
     */
    override fun hashCode(): Int = id.hashCode()
}
