/*
 * Names which side of a match did not show: team A, team B, or both.
 */
package com.gardator.common_utils.model.results

enum class AbsentTeam {

    teamA,
    teamB,
    both
}
