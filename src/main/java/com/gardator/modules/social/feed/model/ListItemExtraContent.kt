/*
 * Models the optional extra block under a feed post and builds it from activity content.
 * fromContent is the entry point: match content is converted by buildMatchResultPostData into a
 * match variant, while plain and unknown content give null. The image and video variants are not
 * produced here.
 */
package com.gardator.modules.social.feed.model

import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.social.SocialActivityContent
import com.gardator.common_utils.model.VideoMediaItem

sealed class ListItemExtraContent {
    data class image(val imageUrl: String) : ListItemExtraContent()
    data class video(val video: VideoMediaItem) : ListItemExtraContent()

    data class match(val match: MatchResultPostData) : ListItemExtraContent()

    companion object {
        private fun buildMatchResultPostData(content: SocialActivityContent.match): MatchResultPostData {
            val match = content.match
            // The match must hold at least two teams. The first is treated as team A and the
            // second as team B, and any further teams are ignored.
            val teamA = match.teams[0]
            val teamB = match.teams[1]

            // Place locations get an empty image; otherwise the first location image, else the first tenant image
            val selectedImageUrl = match.location?.let {
                // A place yields "" rather than null, so the tenant fallback is skipped. A
                // non-place with null or empty images yields null and falls back to the first
                // tenant image.
                if (it.locationType == LocationType.place) {
                    ""
                } else {
                    it.images?.firstOrNull()
                }
            } ?: match.tenant?.images?.firstOrNull()

            return MatchResultPostData(
                matchId = match.matchId.value,
                matchDate = match.startDate,
                matchSport = match.sportId.toMatchSportItem(),
                locationName = match.location?.name ?: match.tenant?.name,
                selectedImageUrl = selectedImageUrl,
                resultItem = MatchResultItem.fromResults(
                    winnerTeam = match.getWinningTeam(),
                    results = match.results,
                    teamAId = teamA.id.value,
                    teamBId = teamB.id.value
                ),
                matchTeamA = MatchTeamItem.fromMatchTeam(teamA),
                matchTeamB = MatchTeamItem.fromMatchTeam(teamB),
                isPrivate = match.visibility == MatchVisibility.hidden
            )
        }

        fun fromContent(activityContent: SocialActivityContent): ListItemExtraContent? =
            when (activityContent) {
                is SocialActivityContent.match -> {
                    match(buildMatchResultPostData(activityContent))
                }

                is SocialActivityContent.plain, SocialActivityContent.unknown -> {
                    null
                }
            }
    }
}
