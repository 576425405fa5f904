/*
 * Lists the call-to-action states a league detail view can be in.
 */
package com.gardator.modules.league.model

enum class LeagueDetailCtaViewStatus {
    closed,
    open,
    playingLast,
    playing,
    played
}
