/*
 * Builds the header card of the match detail. A loadItem action becomes an itemUpdated result, and
 * reduce looks up the sport configuration for the match and passes it to createItem. createItem
 * formats the title, date range, gender, level, price and premium flag. The warning comes from
 * warningItem, which picks at most one alert from the game status, the viewer's role and the
 * registration state. cancelText chooses between two cancellation texts depending on whether the
 * match is a booking.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.extension.anemone.genderLabelResource
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.R
import com.gardator.modules.match.extension.sportCode
import com.gardator.modules.match.model.detail.MatchDetailHeaderInfoActionResult
import com.gardator.modules.match.model.detail.MatchDetailHeaderInfoViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailHeaderInfoItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailHeaderInfoStatus
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import com.dalsatia.model.match.MatchCancellationReason
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isRegistrationAllowed
import com.gardator.common_utils.extension.anemone.containsPlayer
import com.gardator.foundation.extension.isToday
import com.gardator.modules.match.extension.getRemainingMaxPlayers
import com.gardator.modules.match.extension.getRemainingMinPlayers
import com.gardator.modules.match.extension.isBooking
import com.gardator.modules.match.model.MatchWarningItem
import com.synedor.compose.components.alerts.GardatorAlertType

class MatchDetailHeaderInfoPresenter(
    private val configurationService: IConfigurationService
) :
    MVIPresenter<MatchDetailHeaderInfoStatus, MatchDetailHeaderInfoViewAction, MatchDetailHeaderInfoActionResult>(
        initialState = MatchDetailHeaderInfoStatus.notInitialized
    ) {

    override fun performAction(
        action: MatchDetailHeaderInfoViewAction,
        results: (MatchDetailHeaderInfoActionResult) -> Unit
    ) {
        when (action) {
            is MatchDetailHeaderInfoViewAction.loadItem -> results(
                MatchDetailHeaderInfoActionResult.itemUpdated(
                    action.item,
                    action.userId
                )
            )
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: MatchDetailHeaderInfoStatus,
        result: MatchDetailHeaderInfoActionResult
    ): MatchDetailHeaderInfoStatus = when (result) {
        is MatchDetailHeaderInfoActionResult.itemUpdated -> {
            // With no configuration or no entry for the sport, sport stays null and the title is
            // formatted with an empty sport name.
            val configuration = configurationService.configuration
            val sport: Sport? = configuration?.configurationForSport(result.match.sportId)

            MatchDetailHeaderInfoStatus.initialized(
                createItem(
                    match = result.match,
                    sport = sport,
                    userId = result.userId
                )
            )
        }
    }

    private fun createItem(
        match: Match,
        sport: Sport?,
        userId: Id?
    ): MatchDetailHeaderInfoItem {
        // Null bounds are dropped before joining. Min 2.5 and max 4 give "2.5-4", only a max of 4
        // gives "4", and no bounds give an empty string, which falls back to the level-empty text
        // below.
        val level = listOf(match.minLevel?.toPlainString(), match.maxLevel?.toPlainString())
            .mapNotNullCatching { it }
            .joinToString("-")
        // The date shows the start day as weekday, day and short month, then the start and end
        // times. All three use the time zone of the match address, so the text does not follow the
        // device zone.
        return MatchDetailHeaderInfoItem(
            title = getFormattedString(R.string.match_detail_header_title, sport?.name.orEmpty()).uppercase(),
            sportIcon = match.sportCode,
            date = "${match.startDate.formatDate("EEEE dd MMM", match.locationInfo.address.timeZone)} " +
                    "${match.startDate.formatTimeOfDay(match.locationInfo.address.timeZone)} - " +
                    match.endDate.formatTimeOfDay(match.locationInfo.address.timeZone),
            gender = getString(match.gender?.genderLabelResource() ?: R.string.match_detail_gender_unspecified),
            level = level.ifEmpty { getString(R.string.match_detail_level_empty) },
            price = match.price?.formatCurrency() ?: "-",
            isPremium = match.isPremium,
            warningInfo = match.warningItem(userId)
        )
    }
}

/**
 * Returns one warning or null. Within each game status the checks run in order and the first match
 * wins, so an earlier condition hides every later one.
 */
private fun Match.warningItem(userId: Id?): MatchWarningItem? {
    if (leagueId != null) return null // LEAGUE NOTE: no warnings for registration in leagues.

    // A null ownerId never counts as ownership, even when userId is also null.
    val isOwner = ownerId != null && ownerId == userId
    when (gameStatus) {
        MatchGameStatus.Canceled -> {
            // For a match cancelled by its owner, the owner sees the cancel text as the title and
            // everyone else sees a different string. Unlisted reasons fall back to the cancel
            // text.
            val title = when (cancellationReason) {
                MatchCancellationReason.missingPlayers -> getString(R.string.A4)
                MatchCancellationReason.noAvailability -> getString(R.string.z4)
                MatchCancellationReason.cancelledByOwner -> {
                    if (isOwner) cancelText()
                    else getString(R.string.x4)
                }

                else -> cancelText()
            }
            // Owner cancellation with the owner viewing gives a title and no message. The same
            // case seen by another user gives both, and unlisted reasons give a title only.
            val message = when (cancellationReason) {
                MatchCancellationReason.missingPlayers, MatchCancellationReason.noAvailability -> {
                    cancelText()
                }

                MatchCancellationReason.cancelledByOwner -> if (isOwner) null else cancelText()
                else -> null
            }
            return MatchWarningItem(GardatorAlertType.error, message, title)
        }

        MatchGameStatus.Pending -> {
            // A user already in the match gets this info note before any visibility, capacity or
            // registration check runs.
            if (containsPlayer(userId = userId)) {
                return MatchWarningItem(
                    type = GardatorAlertType.info,
                    message = getString(R.string.o5)
                )
            }
            when {
                // A match that is not visible shows no warning at all to non-players.
                visibility != MatchVisibility.visible -> return null
                !hasEmptySpace -> {
                    return MatchWarningItem(
                        type = GardatorAlertType.info,
                        message = getString(R.string.l5)
                    )
                }

                !isRegistrationAllowed -> {
                    return MatchWarningItem(message = getString(R.string.p5))
                }

                // The closing date is compared with today in the tenant's address time zone. A
                // missing date gives null, which == true treats as false, so the check is skipped.
                registrationClosingDate?.isToday(timeZone = tenant?.address?.timeZone) == true -> {
                    return MatchWarningItem(message = getString(R.string.q5))
                }

                // The minimum-player shortfall is checked before the maximum, and the value is
                // computed again for the message.
                getRemainingMinPlayers() != null -> {
                    return MatchWarningItem(
                        message = getFormattedString(R.string.n5, 
                            getRemainingMinPlayers().toString()
                        )
                    )
                }

                // This is reached only when getRemainingMinPlayers gives null.
                getRemainingMaxPlayers() != null -> {
                    return MatchWarningItem(
                        message = getFormattedString(R.string.k5, 
                            getRemainingMaxPlayers().toString()
                        )
                    )
                }

                else -> return null
            }
        }

        // Every in-progress match gets the same info note, whoever views it.
        MatchGameStatus.InProgress -> {
            return MatchWarningItem(
                type = GardatorAlertType.info,
                message = getString(R.string.m5)
            )
        }

        MatchGameStatus.Played -> {
            // Only rejected or validating results produce a warning; any other results status
            // gives null.
            when (resultsStatus) {
                MatchResultsStatus.Rejected -> {
                    return MatchWarningItem(
                        type = GardatorAlertType.error,
                        message = getString(R.string.D4)
                    )
                }

                MatchResultsStatus.Validating -> {
                    return MatchWarningItem(
                        title = getString(R.string.F4),
                        message = getString(R.string.E4)
                    )
                }

                else -> return null
            }
        }
    }
}

/**
 * The booking check alone chooses between the two texts, whatever the cancellation reason.
 */
private fun Match.cancelText(): String {
    return if (isBooking()) {
        getString(R.string.y4)
    } else {
        getString(R.string.B4)
    }
}
