/*
 * Wraps a HistorySerializable with its type and last access time so it can round-trip through JSON
 * under the keys "type", "item" and "lastAccess". When reading, the type is parsed first because
 * it decides how the nested item object is instantiated, and an unrecognised type raises
 * JSONException.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import java.util.Date
import org.json.JSONException

class HistoryItem: JSONMappable, JSONSerializable {

    var lastAccess: Date
        private set
    var type: HistoryItemType
        private set
    var item: HistorySerializable
        private set

    @JvmOverloads
    constructor(item: HistorySerializable, lastAccess: Date = Date()) {

        this.type = item.historyType
        this.item = item
        this.lastAccess = lastAccess
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject): super(json) {

        val rawType = json.getString("type")
        val rawItem = json.getJSONObject("item")

        type = HistoryItemType.fromRawValue(rawType) ?:
                throw JSONException("Unexpected HistoryItemType ".plus(rawType))

        lastAccess = json.getDate("lastAccess")
        item = type.instantiate(rawItem)
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            setDate("lastAccess", lastAccess)
            setObject("item", item.toJson())
            setString("type", item.historyType.rawValue)
        }
    }

    /**
     * Two items are equal when their types match and this item's replaces check accepts the
     * other's item, so lastAccess plays no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        val item = other as? HistoryItem
        return item?.let {
            val typeEquals = this.type == item.type
            typeEquals && this.item.replaces(item.item)
        } ?: false
    }

    /**
     * Hashes only the type, which stays consistent with equals because equal items always share a
     * type.
     */
    override fun hashCode(): Int {
        return type.hashCode()
    }
}
