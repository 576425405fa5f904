/*
 * Models the friends-matches area as firstLoad, loading, or loaded with a count and an avatar list
 * that defaults to empty.
 */
package com.gardator.modules.home.view

import com.gardator.modules.home.model.HomeFriendsMatchesPlayers

sealed class FriendsMatchesState {
    data class loaded(val count: Int, val avatars: List<HomeFriendsMatchesPlayers> = listOf()) : FriendsMatchesState()
    data object firstLoad : FriendsMatchesState()
    data object loading : FriendsMatchesState()
}
