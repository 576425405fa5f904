/*
 * Immutable reservation record built from a JSON object. Its secondary constructor maps each
 * snake_case key to a typed field and delegates the nested tenant to ReservationTenant.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import java.util.Date

data class Reservation (
    val id: Id,

    val ticketId: String,

    val resourceId: Id?,

    val resourceName: String?,

    val sportId: SportId,

    val start: Date,

    val end: Date,

    val price: Price,

    val status: ReservationStatus,

    val tenant: ReservationTenant,

    val cancelable: Boolean?,

    val merchantAccessCode: String?
) : JSONMappable() {
    /**
     * Keys read with get are required, while resource_id, resource_name, cancelable and the access
     * code are optional. Any status string that is not recognised becomes unknown. The access code
     * is the code field inside the nested merchant_access_code object, and is null when that
     * object is absent.
     */
    constructor(json: JSONObject) : this(
        id = Id(json.getAny("reservation_id")),
        ticketId = json.getString("ticket_id"),
        resourceId = if (json.has("resource_id")) Id(json.getAny("resource_id")) else null,
        resourceName = json.optString("resource_name"),
        sportId = SportId(json.getAny("sport_id")),
        start = json.getDate("start"),
        end = json.getDate("end"),
        price = fromAny(json.getAny("price")),
        status = ReservationStatus.fromRawValue(json.getString("status")),
        tenant = ReservationTenant(json.getJSONObject("tenant")),
        cancelable = json.optBoolean("cancelable"),
        merchantAccessCode = json.optJSONObject("merchant_access_code")?.optString("code")
    )
}
