/*
 * One player row for the list; equality compares every field except data, and hashing uses id
 * alone, which stays consistent because equal items share an id.
 */
package com.gardator.modules.social.profile.view

data class SocialProfilePlayersStateItem(
    val data: Any,
    val id: String,
    val name: String,
    val picture: String?,
    val levelProgress: Double?,
    val levelDescription: String?
) {
    override fun equals(other: Any?): Boolean {
        (other as? SocialProfilePlayersStateItem)?.let {
            return id == it.id && name == it.name && picture == it.picture && levelProgress == it.levelProgress && levelDescription == it.levelDescription
        }
        return false
    }

    override fun hashCode(): Int = id.hashCode()
}
