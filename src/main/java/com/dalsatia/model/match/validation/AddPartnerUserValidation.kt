/*
 * Holds one user's match-join eligibility and the reasons it fails, built in code or parsed from
 * JSON, with each reason string decoded through AddPartnerErrorReason.
 */
package com.dalsatia.model.match.validation

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class AddPartnerUserValidation : JSONMappable {
    val userId: Id
    private val canJoinMatch: Boolean
    val reasons: List<AddPartnerErrorReason>

    constructor(userId: Id, canJoinMatch: Boolean, reasons: List<AddPartnerErrorReason>) : super() {
        this.userId = userId
        this.canJoinMatch = canJoinMatch
        this.reasons = reasons
    }

    constructor(json: JSONObject) : super(json) {
        userId = Id(json.getString("user_id"))
        canJoinMatch = json.getBoolean("can_join")
        // A null reasons list becomes empty, and unrecognised strings are kept as unknown rather
        // than dropped.
        reasons = json.optStringList("reasons")?.map { AddPartnerErrorReason.fromRawValue(it) } ?: emptyList()
    }
}
