/*
 * Builds Match and User models by parsing JSON text, so tests get the objects the model classes
 * make from a server reply. matchJson fills one fixed match template: team A holds one player by
 * default, and team B is empty. match parses that same text. The arguments are pasted in
 * unescaped, so teamA and teamB must be JSON object text or empty.
 */
package com.gardator.modules.match

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User

/**
 * Matches and users as the server sends them, built from JSON the tests write.
 */
object MatchTestData {
    /**
     * Pasted into both tenant and location_info, so both carry the same coordinate.
     */
    private const val address =
        """{"street": "Paseo del Rio 5", "city": "Madrid", "timezone": "Europe/Madrid", "coordinate": {"lat": 40.4, "lon": -3.7}}"""

    /**
     * Has the same defaults as matchJson, copied rather than shared, so a change to one list of
     * defaults must also be made in the other.
     */
    fun match(
        teamA: String = """{"user_id": "u2", "level_value": 3.4}""",
        teamB: String = "",
        gender: String = "MIXED",
        registrationType: String = "ANY"
    ): Match = Match(JSONObject(matchJson(teamA, teamB, gender, registrationType)))

    /**
     * teamB "" gives "players": [], and a player object gives a list holding just that player.
     * gender and registrationType go between quotes, so pass bare values such as "FEMALE".
     */
    fun matchJson(
        teamA: String = """{"user_id": "u2", "level_value": 3.4}""",
        teamB: String = "",
        gender: String = "MIXED",
        registrationType: String = "ANY"
    ): String = """{"match_id": "m1", "sport_id": "PADEL", "owner_id": "u2",
        "start_date": "2030-05-01T18:00:00", "end_date": "2030-05-01T19:30:00", "gender": "$gender",
        "game_status": "PENDING", "results_status": "NOT_ALLOWED", "price": "8 EUR",
        "registration_type": "$registrationType", "registration_status": "OPEN",
        "registration_info": {"payment_type": "SPLIT", "registrations": []},
        "tenant": {"tenant_id": "t1", "tenant_name": "Riverside", "address": $address},
        "location_info": {"id": "t1", "type": "TENANT", "name": "Riverside", "address": $address, "images": []},
        "resource_properties": {}, "results": [],
        "teams": [{"team_id": "0", "min_players": 2, "max_players": 2, "players": [$teamA]},
                  {"team_id": "1", "min_players": 2, "max_players": 2, "players": [$teamB]}]}"""

    /**
     * user("u3") gives full_name "Player u3".
     */
    fun user(id: String, gender: String = "FEMALE"): User =
        User(JSONObject("""{"user_id": "$id", "full_name": "Player $id", "gender": "$gender"}"""))
}
