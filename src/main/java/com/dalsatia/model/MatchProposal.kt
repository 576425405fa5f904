/*
 * Reads a match proposal from a JSON object with nested resource, slot and match_configuration
 * objects, and keeps the tenant, registration price, slot timing and player limits as read-only
 * values. Every value is read once, at construction. endDate and sportId are worked out again on
 * each access, from the start and duration and from the resource. toJson rebuilds the same nested
 * layout, so a proposal can be written back under the keys it was read from.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.gardator.foundation.extension.addMinutes
import java.util.Date

class MatchProposal(json: JSONObject) : JSONMappable(json), JSONSerializable {

    val tenantId = TenantId(json["tenant_id"])
    val price = Price(json["registration_price"])
    val resource = TenantResource(json.getJSONObject("resource"))

    private val slotJson = json.getJSONObject("slot")
    val startDate = slotJson.getDate("start")
    val duration = slotJson.getInt("duration")
    /**
     * If the slot price cannot be built, it becomes null and the whole proposal still loads.
     * toJson then writes the registration price in its place.
     */
    private val slotPrice = try { Price(slotJson["price"]) } catch (e: Exception) { null }
    val endDate: Date
        get() = addMinutes(startDate, duration)

    private val matchConfigurationJson = json.getJSONObject("match_configuration")
    val minLevelConfidence = matchConfigurationJson.optDouble("min_level_confidence")
    val minPlayersPerTeam = matchConfigurationJson.getInt("min_players_per_team")
    val maxPlayersPerTeam = matchConfigurationJson.optInt("max_players_per_team")
    val sportId: SportId
            get() = resource.sportId

    override fun toJson(): JSONObject = JSONObject().apply {
        setString("tenant_id", tenantId.description)
        setString("registration_price", price.description)
        setObject("resource", resource.toJson())
        setObject("slot", JSONObject().apply {
            setDate("start", startDate)
            setInt("duration", duration)
            setString("price", (slotPrice ?: price).description)
        })
        setObject("match_configuration", JSONObject().apply {
            setDouble("min_level_confidence", minLevelConfidence)
            setInt("min_players_per_team", minPlayersPerTeam)
            setInt("max_players_per_team", maxPlayersPerTeam)
        })
    }
}
