/*
 * Maps each history type to its raw JSON string and to the class that parses its item, and looks
 * types up from a raw string without regard to case.
 */
package com.dalsatia.model.generic

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.people.Contact
import com.dalsatia.model.tenant.Tenant

/**
 *
 * History item type
 */

enum class HistoryItemType(var rawValue: String) {
    TENANT("tenant"),
    ADDRESS("address"),
    PLAYER("player"),
    CONTACT("contact");

    fun instantiate(json: JSONObject): HistorySerializable {
        return when (this) {
            TENANT -> Tenant(json)
            ADDRESS -> Address(json)
            PLAYER -> MatchPlayer(json)
            CONTACT  -> Contact(json)
        }
    }

    companion object {
        fun fromRawValue(rawValue: String): HistoryItemType? {
            // Both sides are lowercased, so "Tenant" finds TENANT, and an unmatched string returns
            // null.
            return entries.firstOrNull { it.rawValue.lowercase() == rawValue.lowercase() }
        }
    }
}
