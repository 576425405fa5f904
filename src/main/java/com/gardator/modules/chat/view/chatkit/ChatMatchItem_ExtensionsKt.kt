/*
 * Formats a ChatMatchItem for chat: a shareable multi-line text and the individual labels for its
 * date, player count, rating range, header and icon, reading strings from resources through
 * Context.
 */
package com.gardator.modules.chat.view.chatkit

import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.chat.ChatMatchPlayer
import com.dalsatia.model.match.MatchId
import com.gardator.R
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.matchLink
import com.gardator.common_utils.extension.roundToDigits
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.mapNotNullCatching
import com.synedor.extensions.formatTimeOfDay
import com.synedor.extensions.formatDate
import com.synedor.utils.Context
import java.util.TimeZone

fun ChatMatchItem.toShareText(): String {
    val deepLink = AppLink.Module.Match.matchLink(MatchId(this.id))
    val header = formatMatchHeader()
    val date = formatMatchDate()
    // Passes each player through unchanged, so only null entries are dropped.
    val priorityPlayers = players.mapNotNullCatching(::identityPlayer)
    val otherPlayers = mutableListOf<String>()
    // A null or zero freeSpots gives an empty range and no placeholder lines; freeSpots 3 adds
    // three.
    for (i in 1..(freeSpots ?: 0)) {
        otherPlayers.add(" ⚪ ??")
    }

    return "*${header.uppercase()}*\n\n 📅 $date\n 📍 $address\n 📊 ${formatRating()}\n " +
        (priorityPlayers.map { " ✅ ${it.name}" } + otherPlayers).joinToString("\n") +
        " \n $deepLink"
}

private fun identityPlayer(player: ChatMatchPlayer?) = player

fun ChatMatchItem.getDateLabel() = if (date.isInFuture()) {
    Context.getString2(R.string.chat_match_date_label_hosting)
} else {
    Context.getString2(R.string.chat_match_date_label_playing)
}

fun ChatMatchItem.formatMatchDate() = run {
    val timeZone = tenantTimeZone?.let { TimeZone.getTimeZone(it) }
    // A null tenantTimeZone passes null to both formatters.
    val formattedDay = date.formatDate("EEEE dd", timeZone)
    val formattedTime = date.formatTimeOfDay(timeZone)
    val formattedDuration = "$duration" + Context.getString2(R.string.generic_duration_unit)
    "$formattedDay, $formattedTime ($formattedDuration)"
}

fun ChatMatchItem.formatPlayerCount() = Context.getFormattedString(R.string.chat_match_players, "${freeSpots ?: 0}")

/**
 * Missing bounds default to 0.0 and 7.0; present ones are rounded to two digits.
 */
fun ChatMatchItem.formatRating() = Context.getFormattedString(
    R.string.chat_match_rating_range,
    "${minLevel?.roundToDigits(2) ?: 0.0}",
    "${maxLevel?.roundToDigits(2) ?: 7.0}",
)

/**
 * Falls back to address when there is no tenant name; getIconResource makes the same choice
 * between the club and map pin icons.
 */
fun ChatMatchItem.formatMatchHeader() = Context.getFormattedString(R.string.chat_match_share_header, tenantName ?: address)

fun ChatMatchItem.getIconResource() = if (tenantName != null) R.drawable.ic_rounded_club else R.drawable.ic_map_pin_rounded
