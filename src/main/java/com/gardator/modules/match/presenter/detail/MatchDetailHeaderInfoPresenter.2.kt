package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCancellationReason
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isRegistrationAllowed
import com.gardator.common_utils.extension.anemone.containsPlayer
import com.gardator.foundation.extension.isToday
import com.gardator.modules.match.R
import com.gardator.modules.match.extension.getRemainingMaxPlayers
import com.gardator.modules.match.extension.getRemainingMinPlayers
import com.gardator.modules.match.extension.isBooking
import com.gardator.modules.match.model.MatchWarningItem
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

/**
 * Builds the one alert for the match header, or null for none. League matches never get one. Each
 * branch returns on its first match, so the order of checks decides which alert wins.
 */
private fun Match.warningItem(userId: Id?): MatchWarningItem? {
    if (leagueId != null) return null // LEAGUE NOTE: no warnings for registration in leagues.

    // A null ownerId never counts as owner, even when userId is also null.
    val isOwner = ownerId != null && ownerId == userId
    when (gameStatus) {
        MatchGameStatus.Canceled -> {
            val title = when (cancellationReason) {
                MatchCancellationReason.missingPlayers -> R.string.A4.getString()
                MatchCancellationReason.noAvailability -> R.string.z4.getString()
                MatchCancellationReason.cancelledByOwner -> {
                    // The owner sees the generic cancel text as the title and no message. Everyone
                    // else sees a separate title with the cancel text as the message.
                    if (isOwner) cancelText()
                    else R.string.x4.getString()
                }

                else -> cancelText()
            }
            val message = when (cancellationReason) {
                MatchCancellationReason.missingPlayers, MatchCancellationReason.noAvailability -> {
                    cancelText()
                }

                // Unknown reasons get only a title, so the alert has no message.
                MatchCancellationReason.cancelledByOwner -> if (isOwner) null else cancelText()
                else -> null
            }
            return MatchWarningItem(GardatorAlertType.error, message, title)
        }

        MatchGameStatus.Pending -> {
            // A registered player always gets this info alert. The visibility, space and date
            // checks below apply only to other users.
            if (containsPlayer(userId = userId)) {
                return MatchWarningItem(
                    type = GardatorAlertType.info,
                    message = R.string.o5.getString()
                )
            }
            when {
                // The first true case wins. For example, a full match never shows the
                // remaining-player count, and a closed registration hides the closing-today
                // notice.
                visibility != MatchVisibility.visible -> return null
                !hasEmptySpace() -> {
                    return MatchWarningItem(
                        type = GardatorAlertType.info,
                        message = R.string.l5.getString()
                    )
                }

                !isRegistrationAllowed() -> {
                    return MatchWarningItem(message = R.string.p5.getString())
                }

                // A null closing date compares as false, so it is not treated as closing today.
                // The day is judged in the tenant's time zone, which may be null.
                registrationClosingDate?.isToday(timeZone = tenant?.address?.timeZone) == true -> {
                    return MatchWarningItem(message = R.string.q5.getString())
                }

                // The extension is called again to build the text, so the null check and the
                // formatted number rely on both calls giving the same value.
                getRemainingMinPlayers() != null -> {
                    return MatchWarningItem(
                        message = R.string.n5.getFormattedString(
                            getRemainingMinPlayers().toString()
                        )
                    )
                }

                getRemainingMaxPlayers() != null -> {
                    return MatchWarningItem(
                        message = R.string.k5.getFormattedString(
                            getRemainingMaxPlayers().toString()
                        )
                    )
                }

                else -> return null
            }
        }

        MatchGameStatus.InProgress -> {
            return MatchWarningItem(
                type = GardatorAlertType.info,
                message = R.string.m5.getString()
            )
        }

        // Only rejected or validating results raise an alert. Any other results status shows
        // nothing.
        MatchGameStatus.Played -> {
            when (resultsStatus) {
                MatchResultsStatus.Rejected -> {
                    return MatchWarningItem(
                        type = GardatorAlertType.error,
                        message = R.string.D4.getString()
                    )
                }

                MatchResultsStatus.Validating -> {
                    return MatchWarningItem(
                        title = R.string.F4.getString(),
                        message = R.string.E4.getString()
                    )
                }

                else -> return null
            }
        }
    }
}

/**
 * The choice depends only on whether the match is a booking.
 */
private fun Match.cancelText(): String {
    return if (isBooking()) {
        R.string.y4.getString()
    } else {
        R.string.B4.getString()
    }
}
