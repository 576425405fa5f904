/*
 * Builds the sample teams, registration and confirmed result that the result card previews read.
 * Each property is a lazy delegate, so a value is built when it is first read and then cached for
 * the life of the object. teamInfo combines the two private player lists.
 */
package com.synedor.figma.card.result

import com.synedor.figma.card.result.Model.*

import java.math.BigDecimal

internal object PreviewData {

    /**
     * teamInfo reads teamAPlayers and teamBPlayers, which are declared below it. The lazy delegate
     * delays that read until first access. A plain val would run during object initialization,
     * when those lists are not yet set.
     */
    val teamInfo by lazy {
        TeamInfo(
            teamA = teamAPlayers,
            teamB = teamBPlayers
        )
    }

    val registration by lazy {
        Registration(
            date = "feb 27 | 12:30 - 13:30",
            location = "Example Sports Center",
            court = "Pista 4"
        )
    }

    /**
     * Each level is built from the double's string form, so the BigDecimal holds exactly 1.4 and
     * not the longer binary expansion that the double constructor would give.
     */
    private val teamAPlayers by lazy {
        listOf(
            Player.Default(
                name = "Alex",
                imageUrl = null,
                level = BigDecimal(1.4.toString()),
                callback = {},
            ),
            Player.Default(
                name = "Sam",
                imageUrl = null,
                level = BigDecimal(4.4.toString()),
                callback = {},
            )
        )
    }

    private val teamBPlayers by lazy {
        listOf(
            Player.Default(
                name = "Robin",
                imageUrl = null,
                level = BigDecimal(2.4.toString()),
                callback = {},
            ),
            Player.Default(
                name = "Jamie",
                imageUrl = null,
                level = BigDecimal(3.4.toString()),
                callback = {},
            )
        )
    }

    /**
     * The two score lists line up by position: first is 6, 6, 2 and second is 2, 2, 6. They are
     * wrapped in a Pair and passed along with the winner value and the icon flag.
     */
    val results by lazy {
        Status.Results(
            resultStatus = ResultStatus.Confirmed(
                score = Pair(
                    first = ResultScore(
                        scores = listOf(
                            ResultScoreValue.score(6),
                            ResultScoreValue.score(6),
                            ResultScoreValue.score(2),
                        ),
                    ),
                    second = ResultScore(
                        scores = listOf(
                            ResultScoreValue.score(2),
                            ResultScoreValue.score(2),
                            ResultScoreValue.score(6),
                        ),
                    ),
                ),
                winnerTeam = Winner.tie,
                showWinnerIcon = true
            )
        )
    }
}
