/*
 * Contract for turning fetched user details into the home screen's friends-matches player entries.
 */
package com.gardator.modules.home.domain

import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.modules.home.model.HomeFriendsMatchesPlayers

interface IHomeFriendsMatchesMapping {

    fun mapToPlayers(userDetails: List<GetUserDetailsResult>): List<HomeFriendsMatchesPlayers>
}
