/*
 * Describes one follower entry, with custom equality that compares the id and display fields but
 * ignores the data payload and the pro-player flag.
 */
package com.gardator.modules.social.profile.view

data class SocialFollower(
    val data: Any,
    val id: String,
    val name: String,
    val picture: String?,
    val isFollowing: Boolean?,
    val isLoading: Boolean,
    val itsMe: Boolean,
    val isProPlayer: Boolean = false,
    val isPremium: Boolean
) {
    /**
     * Two followers that differ only in data or isProPlayer compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SocialFollower) {
            if (
                id == other.id &&
                name == other.name &&
                picture == other.picture &&
                isFollowing == other.isFollowing &&
                isLoading == other.isLoading &&
                itsMe == other.itsMe &&
                isPremium == other.isPremium
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Hashing on id alone stays consistent with equals, because equal instances always share an
     * id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "SocialFollower(data=$data, id=$id, name=$name, picture=$picture, isFollowing=$isFollowing, isLoading=$isLoading, itsMe=$itsMe, isProPlayer=$isProPlayer, isPremium=$isPremium)"
    }
}
