/*
 * Describes a proposed match at a tenant: prices, a time slot, a resource and team-size limits. It
 * is parsed from a JSON object whose slot and configuration values sit in nested objects, and it
 * serializes back to a smaller JSON shape. The end date and sport are derived on each read, not
 * stored.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.tenant.TenantResource
import com.gardator.foundation.extension.addMinutes
import java.util.Date

class MatchProposal : JSONMappable, JSONSerializable {

    // region Variables

    val tenantId: TenantId
    /**
     * Null when the JSON had no usable registration_price.
     */
    val registrationPrice: Price?
    val startDate: Date
    val duration: Int
    /**
     * Kept private; only its sportId is exposed, and the whole object is written out by
     * toJSONObject.
     */
    private val resource: TenantResource
    val minLevelConfidence: Double?
    val minPlayersPerTeam: Int
    val maxPlayersPerTeam: Int?
    private val slotPrice: Price?

    // endregion

    // region Variables

    val sportId get() = resource.sportId

    /**
     * Recomputed on every read by passing duration to addMinutes, so duration is taken as minutes:
     * a 10:00 start with duration 90 gives 11:30.
     */
    val endDate: Date
        get() = startDate.addMinutes(duration)

    // endregion

    // region Constructors

    constructor(
        tenantId: TenantId,
        price: Price?,
        startDate: Date,
        duration: Int,
        resource: TenantResource,
        minLevelConfidence: Double?,
        minPlayersPerTeam: Int,
        maxPlayersPerTeam: Int?,
        slotPrice: Price?,
    ) {
        this.tenantId = tenantId
        this.registrationPrice = price
        this.startDate = startDate
        this.duration = duration
        this.resource = resource
        this.minLevelConfidence = minLevelConfidence
        this.minPlayersPerTeam = minPlayersPerTeam
        this.maxPlayersPerTeam = maxPlayersPerTeam
        this.slotPrice = slotPrice
    }

    constructor(json: JSONObject) : super(json) {
        tenantId = TenantId(json.getAny("tenant_id"))
        // Any exception while reading or converting the price, such as a missing key or a value
        // fromAny rejects, leaves the price null instead of failing the whole proposal.
        registrationPrice = try { fromAny(json.getAny("registration_price")) } catch (_: Exception) { null }
        resource = TenantResource(json.getJSONObject("resource"))
        // also runs its block exactly once in place, which lets the constructor assign these vals
        // inside it; start, duration and price all come from the nested slot object.
        json.getJSONObject("slot").also {
            startDate = it.getDate("start")
            duration = it.getInt("duration")
            slotPrice = try { fromAny(it.getAny("price")) } catch (_: Exception) { null }
        }
        // The level confidence and the maximum team size use the optional readers and feed
        // nullable fields, while the minimum team size uses getInt.
        json.getJSONObject("match_proposal_configuration").also {
            minLevelConfidence = it.optDouble("min_level_confidence")
            minPlayersPerTeam = it.getInt("min_players_per_team")
            maxPlayersPerTeam = it.optInt("max_players_per_team")
        }
    }

    // endregion

    // region Interface methods

    override fun toJSONObject(): JSONObject {
        // Writes only the tenant, registration price, resource and slot; the level confidence and
        // team-size fields are not written.
        return JSONObject().also { json ->
            json.putString("tenant_id", tenantId.description)
            registrationPrice?.let { json.putString("registration_price", it.description) }
            json.putObject("resource", this.resource.toJSONObject())
            json.putObject("slot", JSONObject().also { slot ->
                slot.putDate("start", this.startDate)
                slot.putInt("duration", this.duration)
                // The slot price falls back to the registration price: with slotPrice null and a
                // registration price of 10, the slot gets 10; if both are null, the price key is
                // left out.
                val calculatedSlotPrice = slotPrice ?: registrationPrice
                calculatedSlotPrice?.let { slot.putString("price", it.description) }
            })
        }
    }

    // endregion

}
