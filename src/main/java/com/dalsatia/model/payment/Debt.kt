/*
 * Represents an amount owed, with a description, price, due date and settled flag, built either
 * from JSON or directly. It also keeps the raw "data" object and the type and id of the linked
 * object, which matchId uses to find the related match.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import com.dalsatia.model.match.MatchId
import java.util.Date

class Debt : JSONMappable {
    val debtId: Id
    val description: String
    val price: Price
    val dueDate: Date
    private val settled: Boolean
    private val data: JSONObject
    private val objectType: String
    val objectId: String?

    constructor(
        id: Id,
        description: String,
        price: Price,
        dueDate: Date,
        isSettled: Boolean,
        `object`: JSONObject,
        objectType: String,
        objectId: String?
    ) : super() {
        this.debtId = id
        this.description = description
        this.price = price
        this.dueDate = dueDate
        this.settled = isSettled
        this.data = `object`
        this.objectType = objectType
        this.objectId = objectId
    }

    constructor(json: JSONObject) : super(json) {
        this.debtId = Id(json.getAny("debt_id"))
        this.description = json.getString("description")
        this.price = fromAny(json.getAny("price"))
        this.dueDate = json.getDate("due_at")
        this.settled = json.getBoolean("is_settled")
        this.data = json.getJSONObject("data")
        this.objectType = json.getString("object_type")
        // Read with optString, so it may be null; the other fields here use get accessors.
        this.objectId = json.optString("object_id")
    }

    val matchId: MatchId?
        get() {
            // Copied into a local so that the null check and the MatchId call use the same value.
            val _objectId = objectId
            // Uses objectId when objectType equals "match", ignoring case. Otherwise it falls back
            // to "match_id" inside data and returns null if that lookup or the MatchId
            // construction throws.
            return (if (objectType.lowercase() == "match" && _objectId != null)
                MatchId(_objectId)
            else
                try {
                    MatchId(data.getAny("match_id"))
                } catch (e: Exception) {
                    null
                })
        }
}
