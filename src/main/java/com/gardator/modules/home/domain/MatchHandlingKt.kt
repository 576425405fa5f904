/*
 * Builds a state key for each match from its id and the number of players other than the user, and
 * stores the keys the user has seen as one comma-joined string under a single storage key.
 * MatchHandling reads this set to count new matches and writes it when the badge is reset.
 */
@file:JvmName("MatchHandlingKt")

package com.gardator.modules.home.domain

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.players
import com.gardator.foundation.extension.joinWithSeparator

/**
 * Match id together with the number of players other than the given user
 */
internal fun stateHash(match: Match, userId: Id?) =
	"${match.matchId}#${match.players.count { it.userId != userId }}"


private const val matchesBadgeHashesKey = "home_last_match_states_seen"
/**
 * With no stored string this returns an empty list; otherwise it splits on the same comma the
 * setter joins with, so "a#1,b#2" gives ["a#1", "b#2"].
 */
internal fun getMatchesBadgeHashes(storage: IKeyValueStorage) = storage.getString(
	name = matchesBadgeHashesKey
)?.split(",") ?: listOf()

internal fun setMatchesBadgeHashes(storage: IKeyValueStorage, newValue: List<String>) =
	storage.putString(name = matchesBadgeHashesKey, value = newValue.joinWithSeparator(","))
