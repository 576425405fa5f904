/*
 * Converts raw match results into per-team score lists for a result post, with one slot per result
 * index and room for up to three results.
 */
package com.gardator.modules.social.feed.model

import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchTeam

data class MatchResultItem(
    val matchWinnerId: String?,
    val scoreTeamA: List<Int?>,
    val scoreTeamB: List<Int?>
) {
    companion object {
        fun fromResults(
            winnerTeam: MatchTeam?,
            results: List<MatchResult>,
            teamAId: String,
            teamBId: String
        ): MatchResultItem {
            // The lists have a fixed size of three, so the size checks skip a fourth or later
            // result, and unfilled slots stay null.
            val scoreTeamA = mutableListOf<Int?>(null, null, null)
            val scoreTeamB = mutableListOf<Int?>(null, null, null)

            if (results.isNotEmpty()) {
                // A null score is not zero, so a single null is enough to make the results count
                // as played.
                val numbers: List<Int?> = results.map { it.scores.map { score -> score.score } }.flatten()
                // Results where every score is zero count as not played
                if (numbers.isNotEmpty() && numbers.all { it == 0 }.not()) {
                    // Example: results [(A 6, B 4), (A 3, B 6)] give scoreTeamA [6, 3, null] and
                    // scoreTeamB [4, 6, null]. A team with no score entry in a result leaves null
                    // in that slot.
                    results.forEachIndexed { i, result ->
                        if (result.scores.isNotEmpty()) {
                            if (scoreTeamA.size > i) {
                                scoreTeamA[i] = result.scores.firstOrNull { it.teamId.value == teamAId }?.score
                            }

                            if (scoreTeamB.size > i) {
                                scoreTeamB[i] = result.scores.firstOrNull { it.teamId.value == teamBId }?.score
                            }
                        }
                    }
                    return MatchResultItem(
                        matchWinnerId = winnerTeam?.id?.value,
                        scoreTeamA = scoreTeamA,
                        scoreTeamB = scoreTeamB
                    )
                }
            }

            // This is reached when there are no results or all scores are zero. Here the winner id
            // is "" rather than the null that a null winnerTeam with real scores would give.
            return MatchResultItem(
                matchWinnerId = "",
                scoreTeamA = scoreTeamA,
                scoreTeamB = scoreTeamB
            )
        }
    }
}
