/*
 * Represents an amount owed: a description, price, due date and settled flag, plus the raw JSON
 * "data" payload and the type and id of the object the debt belongs to. The JSON constructor reads
 * these fields from the keys debt_id, price, due_at, is_settled, data, object_type and object_id.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.util.Date

class Debt: JSONMappable {

    var id: Id
        private set
    var description: String
        private set
    var price: Price
        private set
    var dueDate: Date
        private set
    var isSettled: Boolean
        private set
    var `object`: JSONObject
        private set
    var objectType: String
        private set
    var objectId: String?
        private set

    /**
     * Recomputed on each access. When objectType is "match" in any letter case and objectId is
     * present, objectId is wrapped directly; otherwise the payload's "match_id" is tried.
     */
    val matchId: MatchId?
        get() {
            val objId = objectId
            val type = objectType
            if (type.toLowerCase() == "match" && objId != null) {
                return MatchId(objId)
            }
            // Any exception here, whether from reading the key or from building the MatchId, turns
            // into null instead of propagating.
            try {
                return MatchId(`object`.getAny("match_id"))
            } catch (exception: Exception) {
                return null
            }
        }

    constructor(id: Id,
                description: String,
                price: Price,
                dueDate: Date,
                isSettled: Boolean,
                `object`: JSONObject,
                objectType: String,
                objectId: String?) {
        this.id = id
        this.description = description
        this.price = price
        this.dueDate = dueDate
        this.isSettled = isSettled
        this.`object` = `object`
        this.objectType = objectType
        this.objectId = objectId
    }

    constructor(json: JSONObject): super(json) {
        id = Id(json.getAny("debt_id"))
        description = json.getString("description")
        price = Price(json.getAny("price"))
        dueDate = json.getDate("due_at")
        isSettled = json.getBoolean("is_settled")
        `object` = json.getJSONObject("data")
        objectType = json.getString("object_type")
        objectId = json.optString("object_id")
    }
}
