/*
 * Turns a domain post type into the view type the create-post screen renders. Text posts map
 * straight across, while a match result is condensed into a MatchResultPostData whose teams,
 * result, venue image and privacy flag are derived from the match. Both team items are then
 * enriched with names and pictures of any users in the supplied list whose id matches a player. A
 * separate mapping turns a feed slug into its description and display label.
 */
package com.gardator.modules.social.feed.presenter

import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.findWinningTeam
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialFeedSlugType
import com.gardator.modules.social.extension.displayName
import com.gardator.modules.social.feed.model.MatchPlayerItem
import com.gardator.modules.social.feed.model.MatchResultItem
import com.gardator.modules.social.feed.model.MatchResultPostData
import com.gardator.modules.social.feed.model.MatchTeamItem
import com.gardator.modules.social.feed.model.SocialCreateFeedPostType
import com.gardator.modules.social.feed.model.SocialCreateFeedPostViewType
import com.gardator.modules.social.feed.model.SocialFeedViewType
import com.gardator.modules.social.feed.model.toMatchSportItem

/**
 * Maps [SocialCreateFeedPostType] to [SocialCreateFeedPostViewType].
 * Match results are mapped from the match to a [MatchResultPostData] that holds derived data
 */
fun SocialCreateFeedPostType.toViewType(users: List<User>): SocialCreateFeedPostViewType {
    return when (this) {
        is SocialCreateFeedPostType.text -> SocialCreateFeedPostViewType.text
        is SocialCreateFeedPostType.matchResult -> {
            // The first two entries of match.teams become team A and team B; a match with fewer
            // than two teams throws IndexOutOfBoundsException here.
            val home = MatchTeamItem.fromMatchTeam(match.teams[0])
            val away = MatchTeamItem.fromMatchTeam(match.teams[1])
            // Place locations get an empty image URL; any other location uses its own first image,
            // then the tenant's first image, and is null when neither exists.
            val venue = if (match.locationInfo.locationType == LocationType.place) {
                ""
            } else {
                match.locationInfo.images.firstOrNull() ?: match.tenant?.images?.firstOrNull()
            }

            // The result item receives the team ids in the same A/B order as matchTeamA and
            // matchTeamB, and hidden visibility is the only case marked private.
            val postData = MatchResultPostData(
                matchId = match.matchId.value,
                matchDate = match.startDate,
                matchSport = match.sportId.toMatchSportItem(),
                locationName = match.locationInfo.name,
                selectedImageUrl = venue,
                resultItem = MatchResultItem.fromResults(
                    winnerTeam = match.findWinningTeam(),
                    results = match.results,
                    teamAId = home.teamId,
                    teamBId = away.teamId
                ),
                matchTeamA = home.attachUserDetails(users),
                matchTeamB = away.attachUserDetails(users),
                isPrivate = match.visibility == MatchVisibility.hidden
            )

            SocialCreateFeedPostViewType.matchResult(postData)
        }
    }
}

fun SocialFeedSlugType.toFeedViewType(): SocialFeedViewType {
    return SocialFeedViewType(
        descriptionName = this.description,
        labelString = displayName()
    )
}

/**
 * Populate player display names, and profile pictures from user data, if a user is found with the same id.
 * Falls back to the match player's data otherwise.
 */
private fun MatchTeamItem.attachUserDetails(users: List<User>): MatchTeamItem {
    // An empty user list returns this same instance. Otherwise each player is matched by a linear
    // search on id, and the first user with an equal id wins when ids repeat.
    if (users.isEmpty()) return this
    return MatchTeamItem(
        teamId = teamId,
        teamPlayers = teamPlayers.map { player ->
            val user = users.firstOrNull { it.id.value == player.userId }
            // The display name and the photo both fall back to the player's own data when no
            // user matches.
            MatchPlayerItem(
                userId = player.userId,
                name = user?.fullName ?: player.name,
                picture = user?.picture ?: player.picture,
                levelValue = player.levelValue,
            )
        }
    )
}
