/*
 * Represents one slot in a community match player list: a known player with picture and name, an
 * empty slot, or a contact with a name. The data classes keep id private but still include it in
 * their generated equality, so two players with the same name and different ids are not equal.
 */
package com.gardator.modules.match.model

sealed class CommunityMatchPlayerItem {

    data class player(
            private val id: String,
            val picture: String?,
            val name: String
    ) : CommunityMatchPlayerItem()

    object empty : CommunityMatchPlayerItem()

    data class contact(
            private val id: String,
            val name: String
    ) : CommunityMatchPlayerItem()
}
