/*
 * Describes a partial edit of a match. matchId names the match, and every other field is optional
 * with a null default. toMap copies only the non-null fields under snake_case keys, so an unset
 * field is left out of the map instead of being sent as null. matchId is public and never goes
 * into the map.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchVisibility
import java.math.BigDecimal
import java.util.Date

data class CommunityMatchEditRequest(
    val matchId: MatchId,
    private val startDate: Date? = null,
    private val endDate: Date? = null,

    private val sportId: SportId? = null,
    private val visibility: MatchVisibility? = null,
    private val matchOrganization: MatchOrganization? = null,
    private val minLevel: BigDecimal? = null,
    private val maxLevel: BigDecimal? = null,
    private val price: Price? = null,
    private val competitionMode: MatchCompetitionMode? = null,
    private val locationInfo: LocationInfoCreateRequest? = null,
    private val courtId: Id? = null,
    private val registrationInfo: MatchRegistrationInfoCreateRequest? = null,
    private val minPlayersPerTeam: Int? = null,
    private val maxPlayersPerTeam: Int? = null,

    private val isBooked: Boolean? = null
) {

    // Only fields that were set are sent
    fun toMap(): Map<String, Any> {
        // Built as a mutable map but returned as a read-only Map. If every optional field is null,
        // the result is empty.
        val params = mutableMapOf<String, Any>()


        startDate?.let { params["start_date"] = it }
        endDate?.let { params["end_date"] = it }
        sportId?.let { params["sport_id"] = it }
        visibility?.let { params["visibility"] = it }
        matchOrganization?.let { params["match_organization"] = it }
        minLevel?.let { params["min_level"] = it }
        maxLevel?.let { params["max_level"] = it }
        // Price is sent as its description text, not as the Price object.
        price?.let { params["price"] = it.description }
        competitionMode?.let { params["competition_mode"] = it }

        // locationInfo and registrationInfo are stored as request objects, not converted to maps
        // here.
        locationInfo?.let {
            params["location_info"] = it
        }


        courtId?.let { params["court_id"] = it }

        registrationInfo?.let {
            params["registration_info"] = it
        }

        minPlayersPerTeam?.let { params["min_players_per_team"] = it }
        maxPlayersPerTeam?.let { params["max_players_per_team"] = it }


        // Only null is skipped, so isBooked = false is still sent.
        isBooked?.let { params["is_booked"] = it }

        return params
    }
}
