/*
 * Holds a result table: column headings plus a list of team score rows.
 */
package com.gardator.modules.match.model

data class MatchResultItem(
    val titleColumns: List<String>,
    val teamRows: List<MatchTeamScoreItem>
)
