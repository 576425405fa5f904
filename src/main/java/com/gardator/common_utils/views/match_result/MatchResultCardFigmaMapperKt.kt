/*
 * Turns a ResultCardViewItem into the Figma match result card model. toFigmaContent maps each
 * team's players through toFigmaPlayer and builds one date line from the item's start and end
 * dates. It hands the card state to toFigmaStatus, which calls toFigmaResultStatus and
 * toFigmaResultScore for the states that carry scores. Optional click handlers are passed down and
 * wrapped in lambdas that call them with ?.invoke. In most states a null handler therefore still
 * yields a non-null button action that does nothing.
 */
package com.gardator.common_utils.views.match_result

import com.dalsatia.model.generic.Id
import com.gardator.common_utils.model.results.AbsentTeam
import com.gardator.common_utils.model.results.ResultCardPlayer
import com.gardator.common_utils.model.results.ResultCardResultStatus
import com.gardator.common_utils.model.results.ResultCardStatus
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.common_utils.model.results.ResultCardWinner
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.formatTimeOfDay
import com.synedor.figma.Figma
import com.synedor.figma.card.result.*

fun Figma.MatchResultCard.Model.Content.Companion.toFigmaContent(
    resultCardViewItem: ResultCardViewItem,
    playerPressed: ((String) -> Unit)? = null,
    addResultButtonClicked: (() -> Unit)? = null,
    joinMatchButtonClicked: (() -> Unit)? = null,
    messageButtonClicked: (() -> Unit)? = null,
    shareButtonClicked: (() -> Unit)? = null
): Figma.MatchResultCard.Model.Content {
    // Players keep their list order. Each card player reports its Id, which is unwrapped to
    // id.value before reaching playerPressed, so callers only ever see the string form.
    val teamA = resultCardViewItem.teams.teamA.players.map {
        Figma.MatchResultCard.Model.Player.toFigmaPlayer(it) { id ->
            playerPressed?.invoke(id.value)
        }
    }

    // Built the same way as team A; the teamA/teamB split must match the score pair order used in
    // toFigmaResultStatus.
    val teamB = resultCardViewItem.teams.teamB.players.map {
        Figma.MatchResultCard.Model.Player.toFigmaPlayer(it) { id ->
            playerPressed?.invoke(id.value)
        }
    }

    // The time zone comes from the date field, while the instants come from startDate and endDate;
    // all three formatted parts use this one zone so they agree.
    val tc = resultCardViewItem.date.timeZone

    val formatedDate =
        resultCardViewItem.startDate.formatDateOrRelativeDay("MMM dd", tc)
    val endTime = resultCardViewItem.endDate.formatTimeOfDay(tc)
    val startTime = resultCardViewItem.startDate.formatTimeOfDay(tc)
    // Produces the layout "<date> | <start> - <end>", where the date part uses the "MMM dd"
    // pattern passed above.
    val dateDetails =
        "$formatedDate | $startTime - $endTime"

    // Team info, registration (date line, tenant name, court) and status are built independently;
    // only status depends on the click handlers.
    return Figma.MatchResultCard.Model.content(
        teamInfo = Figma.MatchResultCard.Model.teamInfo(teamA, teamB),
        registration = Figma.MatchResultCard.Model.registration(
            dateDetails,
            resultCardViewItem.tenantName,
            resultCardViewItem.court
        ),
        status = Figma.MatchResultCard.Model.Status.toFigmaStatus(
            resultCardViewItem.status,
            addResultButtonClicked,
            joinMatchButtonClicked,
            messageButtonClicked,
            shareButtonClicked
        )
    )
}

/**
 * Only Default players get a press action. Anonymous and Empty players are built without one, so
 * pressing them never reaches callback.
 */
fun Figma.MatchResultCard.Model.Player.Companion.toFigmaPlayer(
    resultCardPlayer: ResultCardPlayer,
    callback: ((Id) -> Unit)?
): Figma.MatchResultCard.Model.Player =
    when (resultCardPlayer) {
        is ResultCardPlayer.Anonymous -> {
            Figma.MatchResultCard.Model.Player.anonymous(
                name = resultCardPlayer.name,
                level = resultCardPlayer.level
            )
        }
        is ResultCardPlayer.Default -> {
            Figma.MatchResultCard.Model.Player.default(
                resultCardPlayer.name,
                resultCardPlayer.imageUrl,
                false,
                resultCardPlayer.level
            ) {
                // Captures this player's userId, so each card entry reports its own Id; with a
                // null callback the lambda is still set but does nothing.
                callback?.invoke(resultCardPlayer.userId)
            }
        }
        // Empty is matched by equality rather than an is check, so it carries no data to forward.
        ResultCardPlayer.Empty -> {
            Figma.MatchResultCard.Model.Player.empty()
        }
    }

/**
 * Each entry becomes one score value in order, and null becomes a noScore placeholder so both
 * teams keep the same number of entries; for example [6, 4, null] maps to score(6), score(4),
 * noScore(). An empty list yields an empty score.
 */
fun Figma.MatchResultCard.Model.ResultScore.Companion.toFigmaResultScore(
    teamScores: List<Int?>
): Figma.MatchResultCard.Model.ResultScore =
    Figma.MatchResultCard.Model.resultScore(teamScores.map {
        if (it == null) {
            Figma.MatchResultCard.Model.ResultScoreValue.noScore()
        } else {
            Figma.MatchResultCard.Model.ResultScoreValue.score(value = it)
        }
    })

fun Figma.MatchResultCard.Model.ResultStatus.Companion.toFigmaResultStatus(
    resultCardResultStatus: ResultCardResultStatus
): Figma.MatchResultCard.Model.ResultStatus =
    when (resultCardResultStatus) {
        is ResultCardResultStatus.Confirmed -> {
            // The first score list belongs to team A and the second to team B. The pair order must
            // match teamA/teamB in teamInfo.
            confirmed(
                score = Pair(
                    Figma.MatchResultCard.Model.ResultScore.toFigmaResultScore(resultCardResultStatus.score.first),
                    Figma.MatchResultCard.Model.ResultScore.toFigmaResultScore(resultCardResultStatus.score.second)
                ),
                winnerTeam = when (resultCardResultStatus.winnerTeam) {
                    // This when and the identical one under Validating are used as values, so both
                    // must list every ResultCardWinner value; a new value needs both updated.
                    ResultCardWinner.teamA -> Figma.MatchResultCard.Model.Winner.teamA()
                    ResultCardWinner.teamB -> Figma.MatchResultCard.Model.Winner.teamB()
                    ResultCardWinner.tie -> Figma.MatchResultCard.Model.Winner.tie()
                    ResultCardWinner.none -> Figma.MatchResultCard.Model.Winner.none()
                },
                showWinnerIcon = resultCardResultStatus.showWinnerIcon
            )
        }
        // WithoutResult carries no scores, so nothing is converted.
        ResultCardResultStatus.WithoutResult -> {
            withoutResult()
        }
        is ResultCardResultStatus.Validating -> {
            // Validating takes the same score pair, winner and icon flag as Confirmed; only the
            // Figma state built differs.
            validating(
                score = Pair(
                    Figma.MatchResultCard.Model.ResultScore.toFigmaResultScore(resultCardResultStatus.score.first),
                    Figma.MatchResultCard.Model.ResultScore.toFigmaResultScore(resultCardResultStatus.score.second)
                ),
                winnerTeam = when (resultCardResultStatus.winnerTeam) {
                    ResultCardWinner.teamA -> Figma.MatchResultCard.Model.Winner.teamA()
                    ResultCardWinner.teamB -> Figma.MatchResultCard.Model.Winner.teamB()
                    ResultCardWinner.tie -> Figma.MatchResultCard.Model.Winner.tie()
                    ResultCardWinner.none -> Figma.MatchResultCard.Model.Winner.none()
                },
                showWinnerIcon = resultCardResultStatus.showWinnerIcon
            )
        }
        is ResultCardResultStatus.Invalid -> {
            // Invalid passes only the scores; no winner or winner icon is given for this state.
            invalid(
                score = Pair(
                    Figma.MatchResultCard.Model.ResultScore.toFigmaResultScore(resultCardResultStatus.score.first),
                    Figma.MatchResultCard.Model.ResultScore.toFigmaResultScore(resultCardResultStatus.score.second)
                )
            )

        }
    }

/**
 * Each state wires only some handlers: AddResult uses addResult, Cancelled and Default use
 * message, EmptyPlaces uses message and share, Requesting uses share, Approved uses join and
 * message. The rest take none.
 */
fun Figma.MatchResultCard.Model.Status.Companion.toFigmaStatus(
    resultCardStatus: ResultCardStatus,
    addResultButtonClicked: (() -> Unit)?,
    joinMatchButtonClicked: (() -> Unit)?,
    messageButtonClicked: (() -> Unit)?,
    shareButtonClicked: (() -> Unit)?
): Figma.MatchResultCard.Model.Status =
    when (resultCardStatus) {
        is ResultCardStatus.Results -> {
            results(
                status = Figma.MatchResultCard.Model.ResultStatus.toFigmaResultStatus(
                    resultCardStatus.resultStatus
                )
            )
        }
        is ResultCardStatus.AddResult -> {
            addResult {
                addResultButtonClicked?.invoke()
            }
        }
        is ResultCardStatus.MissingResult -> {
            // Passes null instead of a lambda, so this state never gets an add-result action even
            // when addResultButtonClicked is given.
            addResult(null)
        }
        is ResultCardStatus.Cancelled -> {
            cancelled {
                messageButtonClicked?.invoke()
            }
        }
        is ResultCardStatus.Default -> {
            default {
                messageButtonClicked?.invoke()
            }
        }
        is ResultCardStatus.EmptyPlaces -> {
            // The places value is turned into its string form for display.
            emptyPlaces(
                places = resultCardStatus.places.toString(),
                messageButtonClicked = { messageButtonClicked?.invoke() },
                shareButtonClicked = { shareButtonClicked?.invoke() }
            )
        }
        // PendingPayment and Rejected are matched by equality and take no handlers.
        ResultCardStatus.PendingPayment -> {
            pendingPayment()
        }
        ResultCardStatus.Rejected -> {
            rejected()
        }
        is ResultCardStatus.Requesting -> {
            // Requesting offers only the share action, not the message action.
            requesting {
                shareButtonClicked?.invoke()
            }
        }
        is ResultCardStatus.Approved -> {
            approved(
                joinMatchButtonClicked = {
                    joinMatchButtonClicked?.invoke()
                },
                messageButtonClicked = {
                    messageButtonClicked?.invoke()
                }
            )
        }
        is ResultCardStatus.TeamNotShown -> {
            // Maps the absent side one-to-one onto the Figma value; this branch takes no handlers.
            when (resultCardStatus.absent) {
                AbsentTeam.teamA -> {
                    teamNotShown(
                        absentTeam = Figma.MatchResultCard.Model.AbsentTeam.teamA()
                    )
                }
                AbsentTeam.teamB -> {
                    teamNotShown(
                        absentTeam = Figma.MatchResultCard.Model.AbsentTeam.teamB()
                    )
                }
                AbsentTeam.both -> {
                    teamNotShown(
                        absentTeam = Figma.MatchResultCard.Model.AbsentTeam.both()
                    )
                }
            }
        }
    }
