/*
 * Describes a match shared in a chat, decoded from a loosely typed map whose values all arrive as
 * strings. fromMap builds up to four players from numbered name and picture keys and converts the
 * remaining fields. It returns null instead of throwing when a required field is absent or
 * malformed.
 */
package com.dalsatia.model.chat

import com.dalsatia.model.config.SportId
import java.util.Date

data class ChatMatchItem(val id: String,
                    val date: Date,
                    val duration: Int,
                    val tenantName: String?,
                    val tenantTimeZone: String?,
                    val address: String,
                    val minLevel: Double?,
                    val maxLevel: Double?,
                    val players: List<ChatMatchPlayer?>,
                    val freeSpots: Int?,
                    val sportId: SportId?,
                    val gender: String?) {

    companion object {
        fun fromMap(data: Map<*, *>): ChatMatchItem? {
            return try {
                // A slot stays in the list as null when its name is missing, so the list always
                // has four entries and each index matches its player number; a picture without a
                // name is dropped.
                val players = listOf(
                        (data["player1name"] as? String)?.let{ ChatMatchPlayer(it, data["player1pic"] as? String)},
                        (data["player2name"] as? String)?.let{ ChatMatchPlayer(it, data["player2pic"] as? String)},
                        (data["player3name"] as? String)?.let{ ChatMatchPlayer(it, data["player3pic"] as? String)},
                        (data["player4name"] as? String)?.let{ ChatMatchPlayer(it, data["player4pic"] as? String)},
                )

                // Required fields use hard casts, so a missing or non-string id, date, duration or
                // address throws and the catch below yields null; optional fields become null
                // instead, so a minlevel of "abc" gives a null minLevel.
                ChatMatchItem(
                        id = data["id"] as String,
                        // The date is sent in seconds
                        date = Date(((data["date"] as String).toLong()) * 1_000),
                        duration = (data["duration"] as String).toInt(),
                        tenantName = data["tenantName"] as? String,
                        tenantTimeZone = data["timezone"] as? String,
                        address = data["address"] as String,
                        minLevel = (data["minlevel"] as? String)?.toDoubleOrNull(),
                        maxLevel = (data["maxlevel"] as? String)?.toDoubleOrNull(),
                        freeSpots = (data["freeSpots"] as? String)?.toIntOrNull(),
                        players = players,
                        sportId = (data["sportId"] as? String)?.let { SportId(it) },
                        gender = data["gender"] as? String
                )
            } catch (e: Exception) { null }
        }
    }
}
