/*
 * Builds the tag "match-detail-" plus the match id. The level-required dialog's
 * sport-configuration completion uses this to return to the match detail screen.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.dalsatia.model.match.Match
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * Dismisses everything above the screen tagged "match-detail-{matchId}".
 */
internal fun INavigationManager.popToMatchDetail(
    match: Match,
    animated: Boolean
) {
    val matchIdTag = "match-detail-" + match.matchId
    dismissToId(matchIdTag, animated)
}
