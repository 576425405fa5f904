/*
 * A match player slot is a known player with id and image, an anonymous named player, or an empty
 * place.
 */
package com.gardator.modules.profile.model

sealed class ProfileMatchesMatchPlayerItem {
    /**
     * Only gardator slots carry a highlight flag; the exhaustive when forces any new subtype to be
     * handled here.
     */
    val isHighlighted: Boolean
        get() {
            return when (this) {
                is gardator -> this.highlighted
                is emptyPlace, is anonymous -> false
            }
        }

    data class gardator(val id: String,
                         val name: String,
                         val image: String?,
                         val levelDescription: String?,
                         val highlighted: Boolean) : ProfileMatchesMatchPlayerItem()

    data class anonymous(val name: String,
                         val levelDescription: String?) : ProfileMatchesMatchPlayerItem()

    data class emptyPlace(val description: String?) : ProfileMatchesMatchPlayerItem()
}
