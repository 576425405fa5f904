/*
 * Sealed UI state for the profile user options, either loaded with follow/unfollow visibility or
 * loading per action.
 */
package com.gardator.modules.profile.view

sealed class ProfileUserOptionsState {
    data class loaded(
        val showFollow: Boolean,
        val showUnfollow: Boolean,
    ) : ProfileUserOptionsState()

    data class loading(
        val follow: Boolean,
        val unfollow: Boolean,
        val block: Boolean,
    ) : ProfileUserOptionsState()
}
