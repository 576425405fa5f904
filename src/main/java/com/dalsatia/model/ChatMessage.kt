/*
 * Builds chat messages from Firebase snapshots or plain maps, throwing
 * AnemoneException.notMappable when required fields are missing or have the wrong type. Both
 * invoke entry points settle on an id and a field map, then call initWithMap. initWithMap reads
 * the date, the user id and the payload, and passes the payload to DataType.fromData. Unlike the
 * outer parsing, fromData falls back to unknown rather than throwing.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.google.firebase.database.DataSnapshot
import com.gardator.foundation.extension.asStringMap
import java.util.Date
import java.util.Locale

data class ChatMessage(
    val id: Id,
    val date: Date,
    val userId: Id,
    val data: DataType
) {
    companion object {
        /**
         * The snapshot key becomes the message id, and the !! throws if the snapshot has no key.
         */
        operator fun invoke(snapshot: DataSnapshot): ChatMessage {
            val data = snapshot.value?.asStringMap() ?: throw AnemoneException.notMappable
            return initWithMap(snapshot.key!!, data)
        }

        /**
         * Accepts either a flat map carrying an "id" field or a map keyed by the id, e.g. {"m1":
         * {...}} yields id "m1".
         */
        operator fun invoke(data: Map<String, Any>): ChatMessage {
            val key = data["id"] as? String
            if (key != null) {
                return initWithMap(key, data)
            }

            // Otherwise the message is nested under its id as the first key
            val firstKey = data.keys.firstOrNull()
            // A non-map value under the first key gives null here and leads to notMappable.
            val pair = firstKey?.let { data[it] } as? Map<String, Any>
            if (firstKey != null && pair != null) {
                return initWithMap(firstKey, pair)
            } else {
                throw AnemoneException.notMappable
            }
        }

        private fun initWithMap(id: String, data: Map<String, Any>): ChatMessage {
            // The date must already be a Long, read as epoch milliseconds by Date, so an Int or
            // String value is rejected.
            val date = data["date"] as? Long
            val userId = data["user_id"] as? String
            val infoData = data["data"]?.asStringMap()

            // All three fields are required, and any missing or mistyped one throws.
            if (date == null || userId == null || infoData == null) {
                throw AnemoneException.notMappable
            }

            return ChatMessage(
                id = Id(id),
                date = Date(date),
                userId = Id(userId),
                data = DataType.fromData(infoData)
            )
        }
    }

    sealed class DataType {
        data class text(val text: String) : DataType()
        data class image(val url: String) : DataType()
        data class location(val lat: Double, val lon: Double) : DataType()
        object systemJoined : DataType()
        object systemLeft : DataType()
        object unknown : DataType()

        companion object {
            /**
             * Kinds are checked in the order text, image, location, system. A known type whose
             * required field is missing or malformed yields unknown instead of throwing.
             */
            fun fromData(data: Map<String, Any>): DataType {
                val typeString = data["type"] as? String
                // Matching is case-insensitive, e.g. "Image" matches "image".
                val type = typeString?.lowercase(Locale.getDefault())

                val text: String? = data["text"] as? String
                if (type == "text" && text != null) {
                    return DataType.text(text)
                }

                val url: String? = data["url"] as? String
                if (type == "image" && url != null) {
                    return DataType.image(url)
                }

                // Coordinates must be strings, e.g. "52.5" parses to 52.5. Numeric values fail the
                // cast and give unknown.
                val lat: Double? = (data["lat"] as? String)?.toDoubleOrNull()
                val lon: Double? = (data["lon"] as? String)?.toDoubleOrNull()

                if (type == "location" && lat != null && lon != null) {
                    return DataType.location(lat, lon)
                }

                val category: String? = data["category"] as? String
                if (type == "system" && category != null) {
                    // Categories other than joined and left fall through to unknown.
                    when (category) {
                        "joined" -> return DataType.systemJoined
                        "left" -> return DataType.systemLeft
                    }
                }

                return DataType.unknown
            }
        }
    }
}
