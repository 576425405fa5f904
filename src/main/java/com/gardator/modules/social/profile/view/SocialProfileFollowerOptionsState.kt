/*
 * Holds the two states the follower options view renders: loading, with one flag per action in
 * progress, and loaded, with one flag per option to show.
 */
package com.gardator.modules.social.profile.view

sealed class SocialProfileFollowerOptionsState {
    data class loading(
        val share: Boolean,
        val follow: Boolean,
        val unfollow: Boolean,
        val remove: Boolean,
    ) : SocialProfileFollowerOptionsState()
    data class loaded(
        val showShare: Boolean,
        val showFollow: Boolean,
        val showUnfollow: Boolean,
        val showRemove: Boolean,
    ) : SocialProfileFollowerOptionsState()
}
