/*
 * Sealed set of twelve singleton keys, one for each match destination. As data objects, each
 * equals only itself and its toString is its own name. Any exhaustive when over them must be
 * updated whenever a key is added.
 */
package com.gardator.modules.match.coordinator

sealed class MatchNavigationId {
    data object bookingTypeConfigure : MatchNavigationId()
    data object communityMatch : MatchNavigationId()
    data object matchConfiguratorMVI : MatchNavigationId()
    data object matchCreateRequestSpotConditions : MatchNavigationId()
    data object matchDetail : MatchNavigationId()
    data object matchDetailPartnerAdded : MatchNavigationId()
    data object matchEditPlayers : MatchNavigationId()
    data object matchEditResult : MatchNavigationId()
    data object matchVoteSpotRequests : MatchNavigationId()
    data object matchWizardSortBy : MatchNavigationId()
    data object matchesForYou : MatchNavigationId()
    data object uploadScore : MatchNavigationId()
}
