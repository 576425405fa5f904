package com.synedor.figma.card.result

import java.math.BigDecimal

/**
 * Each value is built on first access and then reused by every preview in this package.
 */
internal object PreviewData {

    /**
     * The lazy delegate lets this refer to the player lists declared further down. A plain val
     * would read them before they were initialized.
     */
    val teamInfo by lazy {
        Model.TeamInfo(
            teamA = teamAPlayers,
            teamB = teamBPlayers
        )
    }

    val registration by lazy {
        Model.Registration(
            date = "feb 27 | 12:30 - 13:30",
            clubName = "Example Sports Center",
            courtName = "Pista 4"
        )
    }

    private val teamAPlayers by lazy {
        listOf(
            Model.Player.Default(
                name = "Alex",
                imageUrl = null,
                level = BigDecimal(1.4.toString()),
                callback = {},
            ),
            Model.Player.Default(
                name = "Sam",
                imageUrl = null,
                level = BigDecimal(4.4.toString()),
                callback = {},
            )
        )
    }

    private val teamBPlayers by lazy {
        listOf(
            Model.Player.Default(
                name = "Robin",
                imageUrl = null,
                level = BigDecimal(2.4.toString()),
                callback = {},
            ),
            Model.Player.Default(
                name = "Jamie",
                imageUrl = null,
                level = BigDecimal(3.4.toString()),
                callback = {},
            )
        )
    }

    val results by lazy {
        Model.Status.Results(
            value = Model.ResultStatus.Confirmed(
                scores = Pair(
                    first = Model.ResultScore(
                        values = listOf(
                            Model.ResultScoreValue.score(6),
                            Model.ResultScoreValue.score(6),
                            Model.ResultScoreValue.score(2),
                        ),
                    ),
                    second = Model.ResultScore(
                        values = listOf(
                            Model.ResultScoreValue.score(2),
                            Model.ResultScoreValue.score(2),
                            Model.ResultScoreValue.score(6),
                        ),
                    ),
                ),
                winner = Model.Winner.tie,
                canRequestFriendlyRematch = true
            )
        )
    }
}
