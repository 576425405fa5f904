/*
 * Decodes chat messages from Firebase Realtime Database snapshots or plain maps into an id,
 * timestamp, author and typed payload. fromSnapshot and fromMap each find an id and a field map,
 * then share fromIdAndData. That step requires date, user_id and a nested data map and throws
 * notMappable otherwise. DataType.fromMap classifies the payload and falls back to unknown rather
 * than throwing.
 */
package com.dalsatia.model.chat

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.google.firebase.database.DataSnapshot
import com.gardator.foundation.extension.asMapOrNull
import java.util.Date
import java.util.Locale

data class ChatMessage(val id: Id,
                  val date: Date,
                  val userId: Id,
                  val data: DataType) {

    sealed class DataType {
        data class text(val text: String): DataType()
        data class image(val url: String): DataType()
        data class location(val lat: Double, val lon: Double): DataType()
        data class match(val chatMatchItem: ChatMatchItem): DataType()
        object systemJoined: DataType()
        object systemLeft: DataType()
        object deleted: DataType()
        object unknown: DataType()

        companion object {
            /**
             * Checks run in order with early returns, and type is lowercased, so "TEXT" with a
             * text string gives text; a text type without a text string falls through to unknown.
             */
            fun fromMap(data: Map<*, *>): DataType {
                val type = (data["type"] as? String)?.lowercase(Locale.ROOT)

                (data["text"] as? String)?.let {  text ->
                    if (type == "text") return text(text)
                }

                (data["url"] as? String)?.let {  url ->
                    if (type == "image") return image(url)
                }

                // Coordinates arrive as strings; if either lat or lon fails to parse, a location
                // message ends as unknown.
                val lat = (data["lat"] as? String)?.toDoubleOrNull()
                val lon = (data["lon"] as? String)?.toDoubleOrNull()
                if (type == "location" && lat != null && lon != null) return location(lat, lon)

                (data["category"] as? String)?.let {  category ->
                    if (type == "system") {
                        // System categories other than joined and left fall through and end as
                        // unknown.
                        when(category) {
                            "joined" -> return systemJoined
                            "left" -> return systemLeft
                        }
                    }
                }

                if (type == "deleted") return deleted

                if (type == "match") {
                    val chatMatchItem = ChatMatchItem.fromMap(data)
                    // A match payload that ChatMatchItem.fromMap rejects becomes unknown instead
                    // of an error.
                    chatMatchItem?.let {  return match(chatMatchItem) }
                }

                return unknown
            }
        }
    }

    companion object {
        private fun fromIdAndData(id: String, data: Map<*, *>): ChatMessage {
            // The message date must already be a Long in milliseconds, unlike the seconds string
            // used for matches; any other type counts as missing.
            val date = data["date"] as? Long
            val userId = data["user_id"] as? String
            val rawData = data["data"]?.asMapOrNull()

            if (date == null || userId == null || rawData == null) throw AnemoneException.notMappable
            return ChatMessage(
                    id = Id(id),
                    date = Date(date),
                    userId = Id(userId),
                    data = DataType.fromMap(rawData))
        }

        fun fromSnapshot(snapshot: DataSnapshot): ChatMessage {
            // The snapshot key serves as the message id, and a value that is not a map is
            // rejected.
            return snapshot.value?.asMapOrNull()?.let { fromIdAndData(snapshot.key!!, it) } ?:
                throw AnemoneException.notMappable
        }

        fun fromMap(data: Map<*, *>): ChatMessage {
            val id = data["id"] as? String
            return when {
                id != null -> fromIdAndData(id, data)
                else -> {
                    // Without an id field the message is keyed by its id
                    val key = data.keys.first() as String?
                    val messageData = data[key] as? Map<*, *>
                    if (key != null && messageData != null) {
                        fromIdAndData(key, messageData)
                    } else {
                        throw AnemoneException.notMappable
                    }
                }
            }
        }
    }
}
