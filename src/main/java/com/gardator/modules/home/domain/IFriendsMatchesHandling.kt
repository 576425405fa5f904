/*
 * Contract for loading friends-matches avatars and the match count, each reported through a
 * callback.
 */
package com.gardator.modules.home.domain

import com.gardator.modules.home.model.HomeFriendsMatchesPlayers

interface IFriendsMatchesHandling {

    fun loadFriendsMatches(
        maxPlayersVisible: Int,
        avatars: (List<HomeFriendsMatchesPlayers>) -> Unit
    )
    fun loadMatchesCount(amount:(Int) -> Unit)
}
