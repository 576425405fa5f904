package com.gardator.common_utils.model

/**
 * We have a pending action we need to check once the match detail view is shown.
 *
 * - join: we have to join the match
 * - validate: validate the match score
 * - addResults: should be opened add results view (from a widget)
 * - editPlayers: should be opened edit teams and players view (from a widget)
 * - joinRequests: we show the join requests, without joining yet
 * - matchConfigured
 */
enum class MatchDetailPendingAction(val rawValue: String) {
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
    /**
     * These raw values are camelCase, unlike the snake_case ones above, and need not match the
     * constant name.
     */
    showAddResults(rawValue = "showAddResults"),
    communityMatchCreated(rawValue = "communityMatchCreate"),
    showCommunityMatchDialog(rawValue = "showCommunityMatchDialog"),
    rescheduleCreated(rawValue = "reschedule_league_match_created");

    companion object {
        /**
         * Matching is exact and case-sensitive, so the raw strings must be sent exactly as
         * written. An unknown value returns null.
         */
        fun fromRawValue(rawValue: String) =
            MatchDetailPendingAction.values().firstOrNull { it.rawValue == rawValue }
    }
}
