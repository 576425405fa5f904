/*
 * Models a player activity: its identity, sport, schedule, registration and location details,
 * organizer, enrolled players, status and cancellation state. It can be assembled from explicit
 * values or parsed from a JSON object. The JSON constructor hands each nested object to the
 * matching model's own JSON constructor, so one call parses the whole tree. Dynamics and
 * cancellation info are kept private, while everything else is exposed read-only.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.location.LocationInfo
import java.util.Date

class PlayerActivity : JSONMappable {
    val id: PlayerActivityId
    val name: String
    /**
     * Null when the JSON has no description, because it is read with optString.
     */
    val description: String?
    val sportId: SportId
    val visibility: PlayerActivityVisibility
    val startDate: Date
    val endDate: Date
    val registrationInfo: PlayerActivityRegistrationInfo
    val locationInfo: LocationInfo
    val organizer: PlayerActivityPlayer
    val players: List<PlayerActivityPlayer>
    val creationDate: Date
    val status: PlayerActivityStatus
    /**
     * Null when the JSON has no legal_requirements object.
     */
    val legalRequirements: PlayerActivityLegalRequirements?

    private val dynamicsInfo: PlayerActivityDynamicsInfo
    private val cancelInfo: PlayerActivityCancelationInfo

    constructor(
        id: PlayerActivityId,
        name: String,
        description: String?,
        sportId: SportId,
        visibility: PlayerActivityVisibility,
        startDate: Date,
        endDate: Date,
        registrationInfo: PlayerActivityRegistrationInfo,
        dynamicsInfo: PlayerActivityDynamicsInfo,
        locationInfo: LocationInfo,
        organizer: PlayerActivityPlayer,
        players: List<PlayerActivityPlayer>,
        creationDate: Date,
        status: PlayerActivityStatus,
        cancelInfo: PlayerActivityCancelationInfo,
        legalRequirements: PlayerActivityLegalRequirements?
    ) : super() {
        this.id = id
        this.name = name
        this.description = description
        this.sportId = sportId
        this.visibility = visibility
        this.startDate = startDate
        this.endDate = endDate
        this.registrationInfo = registrationInfo
        this.dynamicsInfo = dynamicsInfo
        this.locationInfo = locationInfo
        this.organizer = organizer
        this.players = players
        this.creationDate = creationDate
        this.status = status
        this.cancelInfo = cancelInfo
        this.legalRequirements = legalRequirements
    }

    /**
     * Keys read with get* are required and opt* keys may be absent; any nested failure propagates,
     * so a partly valid payload produces no activity at all.
     */
    constructor(json: JSONObject) : super(json) {

        this.id = PlayerActivityId(json.getAny("id"))
        this.name = json.getString("name")
        this.description = json.optString("description")
        this.sportId = SportId(json.getAny("sport_id"))
        // A visibility string that fromRawValue does not recognise yields null, and the elvis
        // throws AnemoneException.notMappable, so the whole activity fails rather than holding a
        // default visibility.
        this.visibility = PlayerActivityVisibility.fromRawValue(json.getString("visibility"))
            ?: throw AnemoneException.notMappable
        this.startDate = json.getDate("start_datetime")
        this.endDate = json.getDate("end_datetime")
        this.registrationInfo = PlayerActivityRegistrationInfo(json.getJSONObject("registration_info"))
        this.locationInfo = LocationInfo(json.getJSONObject("location_info"))
        this.dynamicsInfo = PlayerActivityDynamicsInfo(json.getJSONObject("dynamics_info"))
        // Each element of the players array becomes a PlayerActivityPlayer, and the list keeps the
        // array's order.
        this.players = json.getJSONArray("players").mapNotNull { PlayerActivityPlayer(it) }
        this.organizer = PlayerActivityPlayer(json.getJSONObject("organizer"))
        this.creationDate = json.getDate("creation_datetime")
        // Status is handled like visibility: an unrecognised value aborts parsing with
        // AnemoneException.notMappable.
        this.status = PlayerActivityStatus.fromRawValue(json.getString("status"))
            ?: throw AnemoneException.notMappable
        this.cancelInfo = PlayerActivityCancelationInfo(json.getJSONObject("cancel_info"))
        // The optional object is only wrapped when present, which keeps the property null instead
        // of failing on a missing key.
        this.legalRequirements = json.optJSONObject("legal_requirements")?.let {
            PlayerActivityLegalRequirements(it)
        }
    }
}
