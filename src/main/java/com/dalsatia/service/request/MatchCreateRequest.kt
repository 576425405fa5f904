/*
 * Carries the fields for creating a match and flattens them into a request map, with the location
 * and registration info nested as their own maps.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchVisibility
import java.math.BigDecimal
import java.util.Date

data class MatchCreateRequest(
    private val startDate: Date,
    private val endDate: Date,
    private val sportId: SportId,
    private val visibility: MatchVisibility,
    private val matchOrganization: MatchOrganization,
    private val ownerId: Id,
    private val minLevel: BigDecimal?,
    private val maxLevel: BigDecimal?,
    private val price: Price?,
    private val competitionMode: MatchCompetitionMode,
    private val locationInfo: LocationInfoCreateRequest,
    private val courtId: Id?,
    private val registrationInfo: com.dalsatia.service.request.MatchRegistrationInfoCreateRequest,
    private val minPlayersPerTeam: Int? = null,
    private val maxPlayersPerTeam: Int? = null,
    private val isBooked: Boolean
) {

    /**
     * Keys go into a LinkedHashMap in a fixed order. Organization, competition mode and court id
     * are unwrapped to raw values, while sportId, visibility and ownerId go in as objects.
     */
    fun toRequestMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["start_date"] = startDate
        map["end_date"] = endDate
        map["sport_id"] = sportId
        map["visibility"] = visibility
        map["match_organization"] =  matchOrganization.rawValue
        map["owner_id"] = ownerId
        // Optional levels, price, court and team sizes are left out entirely when null rather than
        // sent as null, since the map only accepts non-null values.
        minLevel?.let { map["min_level"] = it }
        maxLevel?.let {map["max_level"] = it }
        // Price is sent as its description text, not as the Price object.
        price?.let{ map["price"] = it.description }
        map["competition_mode"] =  competitionMode.rawValue
        map["location_info"] = locationInfo.toMap()
        courtId?.let {map["court_id"] =  it.value}
        map["registration_info"] = registrationInfo.toRequestMap()

        minPlayersPerTeam?.let { map["min_players_per_team"] = it }
        maxPlayersPerTeam?.let { map["max_players_per_team"] = it }
        map["is_booked"] = isBooked
        return map
    }
}
