/*
 * Three league detail sections; the empty companion lets extension members attach to the type
 * itself.
 */
package com.gardator.modules.league.model

enum class LeagueDetailSection {
    info,
    standings,
    matches,
    ;

    companion object
}
