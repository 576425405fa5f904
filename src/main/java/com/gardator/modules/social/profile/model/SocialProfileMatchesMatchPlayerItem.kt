package com.gardator.modules.social.profile.model

sealed class SocialProfileMatchesMatchPlayerItem constructor() {
    data class gardator(
        val id: String,
        val name: String,
        val image: String?,
        val levelDescription: String?,
        val highlighted: Boolean,
    ) : SocialProfileMatchesMatchPlayerItem()
    data class anonymous(
        val name: String,
        val levelDescription: String?,
    ) : SocialProfileMatchesMatchPlayerItem()
    data class emptyPlace(
        val description: String?,
    ) : SocialProfileMatchesMatchPlayerItem()

    /**
     * Only gardator players can be highlighted; the others always return false. With no else
     * branch, each new subclass must be added here.
     */
    val isHighlighted: Boolean get() =
        when (this) {
            is gardator -> this.highlighted
            is anonymous,
            is emptyPlace -> false
        }
}
