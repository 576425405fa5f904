/*
 * Holds whether the viewer follows the profile, and whether that change is in flight.
 */
package com.gardator.modules.profile.model

sealed class ProfileHeaderStateFollowingState {
    data class following(val loading: Boolean): ProfileHeaderStateFollowingState()
    data class notFollowing(val loading: Boolean): ProfileHeaderStateFollowingState()
}
