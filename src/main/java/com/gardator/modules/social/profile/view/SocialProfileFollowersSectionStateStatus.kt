/*
 * Either loading, or loaded with users; the footer shows while more pages exist or one is loading.
 */
package com.gardator.modules.social.profile.view

sealed class SocialProfileFollowersSectionStateStatus {
    data object loading : SocialProfileFollowersSectionStateStatus()

    data class loaded(
        val users: List<SocialFollower>,
        val hasMorePages: Boolean,
        val isLoadingNextPage: Boolean
    ) : SocialProfileFollowersSectionStateStatus()
}
