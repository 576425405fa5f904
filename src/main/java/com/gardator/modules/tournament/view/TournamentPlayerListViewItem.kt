/*
 * Row model for one team in the player list.
 */
package com.gardator.modules.tournament.view

data class TournamentPlayerListViewItem(
    val players: List<TournamentPlayerListViewPlayer>,
    val level: String?,
    val isHighlighted: Boolean,
    var hasSeparator: Boolean
) {
    /**
     * The user's own team starts highlighted and without a separator; every other team starts with
     * a separator.
     */
    constructor(team: TournamentPlayerListViewTeam) : this(
        players = team.players,
        level = team.level,
        isHighlighted = team.isOwnUser,
        hasSeparator = !team.isOwnUser
    )
}
