package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.toPrice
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
     * Statuses that are not recognised map to unknown. merchantAccessCode is null when the nested
     * "merchant_access_code" lookup yields null.
     */
    constructor(json: JSONObject) : this(
        id = Id(json.f("reservation_id")),
        ticketId = json.q("ticket_id"),
        resourceId = if (json.t("resource_id")) Id(json.f("resource_id")) else null,
        resourceName = json.H("resource_name"),
        sportId = SportId(json.f("sport_id")),
        start = json.j("start"),
        end = json.j("end"),
        price = json.f("price").toPrice(),
        status = ReservationStatus.fromRawValue(json.q("status")),
        tenant = ReservationTenant(json.p("tenant")),
        cancelable = json.y("cancelable"),
        merchantAccessCode = json.G("merchant_access_code")?.H("code")
    )
}
