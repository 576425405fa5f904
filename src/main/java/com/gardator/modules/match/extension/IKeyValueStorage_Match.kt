/*
 * Typed reads and writes of match-screen settings in IKeyValueStorage, each under a fixed key; the
 * invitation key embeds the match id, so each match keeps its own flag.
 */
package com.gardator.modules.match.extension

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.match.MatchId

/**
 * A missing entry reads as false.
 */
fun IKeyValueStorage.getInvitationFlag(matchId: MatchId): Boolean = getBoolean("invitation-$matchId") ?: false

/**
 * Reads as true until a value is stored.
 */
fun IKeyValueStorage.getShowCommunityMatchDialog(): Boolean =
    getBoolean("show_community_match_dialog") ?: true

fun IKeyValueStorage.setInvitationFlag(matchId: MatchId, value: Boolean) = putBoolean("invitation-$matchId", value)

fun IKeyValueStorage.setConfigureTypeOfMatchSelected(newValue: String?) {
    putString("configure_type_of_match_selected", newValue)
}

fun IKeyValueStorage.setShowCommunityMatchDialog(newValue: Boolean) =
    putBoolean("show_community_match_dialog", newValue)
