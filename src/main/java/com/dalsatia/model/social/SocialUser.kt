/*
 * Adds follow counts, follow relations and pro and premium flags to a user, taken either from JSON
 * or from direct values.
 */
package com.dalsatia.model.social

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

open class SocialUser : JSONMappable {
    val following: Int
    val followers: Int
    val isFollower: Boolean
    val isFollowed: Boolean
    val isProPlayer: Boolean
    val isPremium: Boolean?

    constructor(json: JSONObject) : super(json) {
        this.following = json.getInt("following")
        this.followers = json.getInt("followers")
        this.isFollower = json.getBoolean("is_follower")
        this.isFollowed = json.getBoolean("is_followed")
        // A null from optBoolean makes isProPlayer false, while isPremium below stays null, so
        // only the premium state can be unknown.
        this.isProPlayer = json.optBoolean("is_pro_player") ?: false
        this.isPremium = json.optBoolean("is_premium")
    }

    /**
     * Unlike the JSON path, isPremium is non-null here, so objects built this way never have an
     * unknown premium state.
     */
    constructor(
        following: Int,
        followers: Int,
        isFollower: Boolean,
        isFollowed: Boolean,
        isProPlayer: Boolean,
        isPremium: Boolean
    ) {
        this.following = following
        this.followers = followers
        this.isFollower = isFollower
        this.isFollowed = isFollowed
        this.isProPlayer = isProPlayer
        this.isPremium = isPremium
    }

}
