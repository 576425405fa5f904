/*
 * Holds a profile's following, follower and match counts as ready-made strings, along with follow
 * and loading flags, for the profile header.
 */
package com.gardator.modules.profile.model

data class ProfileHeaderStateSocialUserData(
    val following: String,
    val followers: String,
    val matches: String,
    val isFollower: Boolean,
    val isLoading: Boolean,
    val followingState: ProfileHeaderStateFollowingState
) {
    /**
     * Lets callers pass a plain isFollowing flag; it is turned into followingState, using
     * following(false) when true and notFollowing(false) when false.
     */
    constructor(
        following: String,
        followers: String,
        matches: String,
        isFollower: Boolean,
        isFollowing: Boolean,
        isLoading: Boolean
    ) : this(
        following,
        followers,
        matches,
        isFollower,
        isLoading,
        if (isFollowing) {
            ProfileHeaderStateFollowingState.following(false)
        } else ProfileHeaderStateFollowingState.notFollowing(false)
    )
}
