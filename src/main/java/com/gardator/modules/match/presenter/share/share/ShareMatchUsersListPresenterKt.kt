/*
 * Turns domain objects into display data for match sharing. One function builds a user's relation
 * text from the first origin recorded in the user's relations. The other converts a Match into a
 * ChatMatchItem with player labels, pictures, free spots and an optional gender label.
 */
@file:JvmName("ShareMatchUsersListPresenterKt")

package com.gardator.modules.match.presenter.share.share

import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.chat.ChatMatchPlayer
import com.dalsatia.model.generic.formatAddress
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.maxPlayers
import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserOrigins
import com.gardator.common_utils.R
import com.gardator.common_utils.extension.anemone.genderLabelResource
import com.gardator.foundation.extension.minutesUntil
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

fun User.getRelationDescription() = getFirstRelationDescription()

private fun User.getFirstRelationDescription(): String {
	// Returns an empty string when the user has no relations or no origins; only the first origin
	// is used.
	val usersRelation = userRelations ?: return ""
	return when (usersRelation.getOrigins().firstOrNull() ?: return "") {
		UserOrigins.fromMatches -> {
			usersRelation.getMatchesInCommon()?.let {
				// The count picks the singular or plural string: 1 gives P2 and 3 gives Q2; a null
				// count gives "".
				if (it == 1) {
					getFormattedString(R.string.P2, it.toString())
				} else {
					getFormattedString(R.string.Q2, it.toString())
				}
			} ?: ""
		}
		UserOrigins.fromFacebook -> {
			getString(R.string.N2)
		}
		UserOrigins.fromGoogle -> {
			getString(R.string.O2)
		}
		UserOrigins.fromAgenda -> {
			getString(R.string.M2)
		}
		UserOrigins.fromFriends -> {
			// Same pattern for friends in common: 1 gives R2, 2 gives S2, and null gives "".
			usersRelation.getFriendsInCommon()?.let {
				if (it == 1) {
					getFormattedString(R.string.R2, it.toString())
				} else {
					getFormattedString(R.string.S2, it.toString())
				}
			} ?: ""
		}
	}
}

fun Match.toChatMatchItem(interactor: MatchDetailInteractor): ChatMatchItem {

	val userTeamPlayers = teams.map { team ->
		team.players.map { player ->
			val name = player.name?.take(15) ?: ""
			val level = player.levelValue?.toPlainString() ?: ""
			val playerDescription = "$name ($level)"
			val matchedPlayer = interactor.findUserForPlayer(player)
			// Prefers the picture of the user matched to the player, then falls back to the
			// player's own picture.
			val playerImage = matchedPlayer?.picture ?: player.picture

			ChatMatchPlayer(
				name = playerDescription,
				picture = playerImage
			)
		}
	}.flatten()

	// Duration is the whole minutes from start to end, the tenant name is set only for tenant
	// locations, and free spots are maxPlayers, or 4 when absent, minus the number of players, so
	// 3 players in a 4-player match leave 1.
	return ChatMatchItem(
		id = matchId.value,
		date = startDate,
		duration = startDate.minutesUntil(endDate).toInt(),
		tenantName = if (locationInfo.locationType == LocationType.tenant) locationInfo.name else null,
		tenantTimeZone = tenant?.address?.timeZone?.id,
		address = locationInfo.address.formatAddress(),
		minLevel = minLevel?.toDouble(),
		maxLevel = maxLevel?.toDouble(),
		players = userTeamPlayers,
		freeSpots = (maxPlayers ?: 4) - userTeamPlayers.size,
		sportId = sportId,
		// Only restricted matches get a gender label
		gender = if (gender != null && gender != MatchGender.unrestricted) {
			// Only restricted matches get a label; a null gender or unrestricted gives null.
			gender?.genderLabelResource()?.let { getString(it) }
		} else {
			null
		},
	)
}
