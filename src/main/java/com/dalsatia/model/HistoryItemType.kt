/*
 * Names each kind of history item and builds the matching model object from that item's JSON.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONObject

enum class HistoryItemType(var rawValue: String) {
    TENANT("tenant"),
    ADDRESS("address"),
    PLAYER("player"),
    CONTACT("contact");

    fun instantiate(json: JSONObject): HistorySerializable = when(this) {
        TENANT -> Tenant(json)
        ADDRESS -> Address(json)
        PLAYER -> MatchPlayer(json)
        CONTACT -> Contact(json)
    }

    companion object {
        fun fromRawValue(rawValue: String): HistoryItemType? {
            // The match ignores case, so "Tenant" finds TENANT; it returns null when no kind
            // matches.
            return values().firstOrNull { it.rawValue.lowercase() == rawValue.lowercase() }
        }
    }
}
