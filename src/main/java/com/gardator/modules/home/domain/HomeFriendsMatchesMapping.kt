/*
 * Turns fetched user details into avatar entries, copying id, display name and profile picture
 * one-to-one in the same order.
 */
package com.gardator.modules.home.domain

import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.modules.home.model.HomeFriendsMatchesPlayers

class HomeFriendsMatchesMapping : IHomeFriendsMatchesMapping {

    override fun mapToPlayers(userDetails: List<GetUserDetailsResult>) = userDetails.map{
        HomeFriendsMatchesPlayers(
            it.id,
            it.displayName,
            it.profilePicture
        )
    }

}
