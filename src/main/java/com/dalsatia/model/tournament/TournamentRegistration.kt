/*
 * Holds one registration entry with an optional user and payment id.
 */
package com.dalsatia.model.tournament

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

data class TournamentRegistration(
    val userId: Id?,
    val paymentId: Id?,
): JSONMappable() {
    /**
     * Absent or null ids remain null instead of failing.
     */
    constructor(json: JSONObject): this(
        json.optAny("user_id")?.let { Id(it) },
        json.optAny("payment_id")?.let { Id(it) },
    )
}
