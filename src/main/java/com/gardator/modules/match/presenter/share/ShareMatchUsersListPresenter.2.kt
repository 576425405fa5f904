package com.gardator.modules.match.presenter.share

import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.chat.ChatMatchPlayer
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.getMaxPlayers
import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserOrigins
import com.gardator.common_utils.R
import com.gardator.common_utils.extension.anemone.formattedRestrictiveTitle
import com.gardator.foundation.extension.minutes
import com.gardator.foundation.extension.allNotNull
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.synedor.utils.localize

const val shareMatchUsersListNavigationID = "ShareMatchUsersListNavigationID"

internal fun User.getFirstRelationDescription(): String {
    return userRelations?.let {
        // Only the first origin is described; a missing userRelations or an empty origins list
        // yields an empty string.
        val relation = it.origins.firstOrNull() ?: return ""

        when (relation) {
            UserOrigins.fromFacebook -> localize(R.string.suggested_users_relation_facebook_connection)
            UserOrigins.fromGoogle -> localize(R.string.suggested_users_relation_google_connection)
            UserOrigins.fromAgenda -> localize(R.string.suggested_users_relation_contact_from_agenda)
            // Exactly one uses the singular string; zero and larger counts use the plural. A null
            // count yields an empty string.
            UserOrigins.fromFriends -> it.friendsInCommon?.let { friendsInCommon: Int ->
                if (friendsInCommon == 1) {
                    localize(R.string.suggested_users_relation_mutual_friend, friendsInCommon.toString())
                } else {
                    localize(R.string.suggested_users_relation_mutual_friends, friendsInCommon.toString())
                }
            } ?: ""
            UserOrigins.fromMatches -> it.matchesInCommon?.let { matchesInCommon: Int ->
                if (matchesInCommon == 1) {
                    localize(R.string.suggested_users_relation_match_in_common, matchesInCommon.toString())
                } else {
                    localize(R.string.suggested_users_relation_matches_in_common, matchesInCommon.toString())
                }
            } ?: ""
        }
    } ?: ""
}


fun Match.isPlayerOutOfRange(player: MatchPlayer): Boolean {
    // Argument order sets the destructured names: player level, then max, then min. Bounds are
    // inclusive; any null value counts as in range.
    return player.levelValue.allNotNull(maxLevel, minLevel)?.let { (playerLevel, levelRangeMax, levelRangeMin) ->
        playerLevel > levelRangeMax || playerLevel < levelRangeMin
    } ?: false
}
fun Match.toChatMatchItem(interactor: MatchDetailInteractor) = ChatMatchItem(
    matchId = id.value,
    startDate = startDate,
    durationInMinutes = minutes(startDate, endDate).toInt(),
    locationName = if (locationInfo.type == LocationType.tenant) {
        locationInfo.name
    } else {
        null
    },
    timezone = tenant?.address?.timeZone?.id,
    locationInfo = locationInfo.address.formattedFullAddress(),
    minLevelRange =  minLevel?.toDouble(),
    maxLevelRange = maxLevel?.toDouble(),
    players = teams.map { team ->
        team.players.map { player ->
            var playerName = player.name?.wordWrapping(15) ?: ""
            // Name after wordWrapping(15), then the level in parentheses, e.g. "Ann (3.5)"; an
            // unknown level gives "Ann ()".
            playerName += " (${player.levelValue?.toPlainString() ?: ""})"
            var playerImage: String? = null
            // The linked user's picture takes precedence over the player's own.
            playerImage = interactor.userForPlayer(player)?.picture ?: player.picture
            ChatMatchPlayer(name = playerName, image = playerImage)
        }
    }.flatten(),
    maxPlayers = (getMaxPlayers() ?: 4) - teams.map { team ->
        team.players.map { it }
    }.flatten().count(),
    sportID = sportId,
    requiredGender = if ((gender != null) && (gender == MatchGender.unrestricted) == false) {
        gender?.let { localize(it.formattedRestrictiveTitle()) }
    } else null
)
