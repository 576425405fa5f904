/*
 * Wraps a history entry together with its type and last-access time, and converts it to and from a
 * JSON object with the keys lastAccess, type and item. When reading, the type string is resolved
 * through HistoryItemType, which then builds the matching item class from the nested object. When
 * writing, the type is taken from the item's own itemType. Two entries are equal when their types
 * match and matchesItem accepts the other item; lastAccess plays no part.
 */
package com.dalsatia.model.generic

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import java.util.Date
import org.json.JSONException

/**
 * Generic History item
 */
class HistoryItem : JSONMappable, JSONSerializable {

    val lastAccess: Date
    val type: HistoryItemType
    val item: HistorySerializable

    @JvmOverloads
    constructor(item: HistorySerializable, lastAccess: Date = Date()) {
        this.type = item.itemType
        this.item = item
        this.lastAccess = lastAccess
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json) {
        val rawType = json.getString("type")
        val rawItem = json.getJSONObject("item")
        // An unknown type string fails the whole parse with a JSONException instead of leaving the
        // type null.
        val historyType = HistoryItemType.fromRawValue(rawType)
            ?: throw JSONException("Unexpected HistoryItemType $rawType")

        this.lastAccess = json.getDate("lastAccess")
        this.type = historyType
        this.item = historyType.instantiate(rawItem)
    }

    //region JSONableItem
    override fun equals(other: Any?): Boolean {
        val otherItem = (other as? HistoryItem) ?: return false
        return otherItem.type == type && item.matchesItem(otherItem.item)
    }

    override fun hashCode(): Int {
        // Only the type is used, since matchesItem decides item equality and is not visible here.
        return type.hashCode()
    }

    override fun toJSONObject(): JSONObject {
        val data = JSONObject()
        data.putDate("lastAccess", lastAccess)
        data.putObject("item", item.toJSONObject())
        data.putString("type", item.itemType.rawValue)
        return data
    }
}
