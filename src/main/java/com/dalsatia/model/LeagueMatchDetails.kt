/*
 * Builds a league match from JSON, with its id, required walkover details and optional score
 * details.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class LeagueMatchDetails: JSONMappable {
	val matchId: MatchId
	val walkoverDetails: LeagueWalkoverDetails
	val scoreDetails: LeagueScoreDetails?
	constructor(json: JSONObject): super(json) {
		matchId = MatchId(json.getAny("match_id"))
		walkoverDetails = LeagueWalkoverDetails(json.getJSONObject("walkover_details"))
		// An absent score_details or a failure building LeagueScoreDetails both leave this null,
		// whereas a missing walkover_details throws.
		scoreDetails = json.optJSONObject("score_details")?.let {
			try {
				LeagueScoreDetails(it)
			} catch (_: Exception) {
				null
			}
		}
	}
}
