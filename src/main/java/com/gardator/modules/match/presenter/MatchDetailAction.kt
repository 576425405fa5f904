/*
 * Maps each match-detail action to its raw string and back; the raw values mix snake_case and
 * camelCase, so strings must match them exactly.
 */
package com.gardator.modules.match.presenter

enum class MatchDetailAction(val rawValue: String) {

    join("join"),
    validate("validate"),
    addResults("add_results"),
    editPlayers("edit_players"),
    reservationPurchase("reservation_purchase"),
    joinRequests("join_requests"),
    voteJoinRequests("vote_join_requests"),
    matchConfigured("match_configured"),
    matchConfiguredJoin("match_configured_join"),
    invalidated("invalidated"),
    showAddResults("showAddResults"),
    communityMatchCreated("communityMatchCreate"),
    showCommunityMatchDialog("showCommunityMatchDialog"),
    rescheduleCreated("reschedule_league_match_created");

    companion object {
        /**
         * Searches every constant in turn and returns null for any string that matches none; the
         * comparison is case-sensitive.
         */
        fun fromRawValue(rawValue: String) = values().firstOrNull { it.rawValue == rawValue }
    }
}
