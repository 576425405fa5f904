/*
 * Supplies Compose preview tooling with seven MatchDetailTeamsStatus values: one notInitialized
 * and six initialized ones. Team fixtures come first as private MatchTeamItem vals, whose players
 * are built with the MatchPlayerItem factories gardator, anonymous and emptyPlace. The status vals
 * then pair an A-side fixture with a B-side fixture, set three Boolean flags on a
 * MatchDetailTeamsItem, and wrap it via MatchDetailTeamsStatus::initialized. The team vals must
 * stay declared above the statuses that read them, because Kotlin runs property initializers top
 * to bottom and a status placed earlier would read a still-unassigned team. Every fixture is built
 * once, when the provider is constructed.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchPlayerPaymentStatus
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsStatus
import java.math.BigDecimal

/**
 * Preview tooling creates this class reflectively through its no-argument constructor and renders
 * one preview per element of values, so every fixture must be buildable without arguments or
 * outside state.
 */
internal class MatchDetailTeamsViewPreviewProvider :
    PreviewParameterProvider<MatchDetailTeamsStatus> {

    /**
     * Pairs a gardator player, paid and with isHighlighted set, with an anonymous player that is
     * given only a name; read only by statusTeamsA.
     */
    private val teamAWithPaidPlayer = MatchTeamItem(
        name = "1",
        id = "A",
        players = listOf(
            MatchPlayerItem.gardator(
                userId = "1",
                name = "Marta",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
                isHighlighted = true,
            ),
            MatchPlayerItem.anonymous(
                name = "Fernando",
            ),
        ),
    )

    /**
     * Same two players as teamAWithPaidPlayer, but the first sets isOrganizer and
     * hasVideoAvailable instead of isHighlighted; read only by statusFlaggedTeamB.
     */
    private val teamAWithPlayerFlags = MatchTeamItem(
        name = "1",
        id = "A",
        players = listOf(
            MatchPlayerItem.gardator(
                userId = "1",
                name = "Marta",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
                isOrganizer = true,
                hasVideoAvailable = true,
            ),
            MatchPlayerItem.anonymous(
                name = "Fernando",
            ),
        ),
    )

    /**
     * The gardator player here has hidden payment status and is keyed by id rather than userId;
     * read only by statusHiddenTeamB.
     */
    private val teamAWithHiddenPlayer = MatchTeamItem(
        name = "1",
        id = "A",
        players = listOf(
            MatchPlayerItem.gardator(
                id = "1",
                name = "Marta",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.hidden,
            ),
            MatchPlayerItem.anonymous(
                name = "Fernando",
            ),
        ),
    )

    /**
     * One-player roster with nothing after it, paired in statusSinglePaid with a B side that holds
     * only an empty place.
     */
    private val teamASinglePaidPlayer = MatchTeamItem(
        name = "1",
        id = "A",
        players = listOf(
            MatchPlayerItem.gardator(
                id = "1",
                name = "Marta",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
        ),
    )

    /**
     * Differs from teamASinglePaidPlayer only in the hidden payment status; read by
     * statusSingleHidden.
     */
    private val teamASingleHiddenPlayer = MatchTeamItem(
        name = "1",
        id = "A",
        players = listOf(
            MatchPlayerItem.gardator(
                id = "1",
                name = "Marta",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.hidden,
            ),
        ),
    )

    /**
     * The B side's only gardator player to set isCurrentUser paid, followed by an empty place
     * whose redirect flag is false; read by statusTeamsA.
     */
    private val teamBWithPlayerAndEmptySlot = MatchTeamItem(
        name = "2",
        id = "B",
        players = listOf(
            MatchPlayerItem.gardator(
                userId = "4",
                name = "Antonio",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
                isCurrentUser = true,
            ),
            MatchPlayerItem.emptyPlace(
                isRedirectToSearchMatchVisible = false,
                slotName = "Available",
            ),
        ),
    )

    /**
     * Differs from teamBWithPlayerAndEmptySlot only in the hidden payment status, and is shared by
     * statusHiddenTeamB and statusFlaggedTeamB.
     */
    private val teamBWithHiddenPlayer = MatchTeamItem(
        name = "2",
        id = "B",
        players = listOf(
            MatchPlayerItem.gardator(
                userId = "4",
                name = "Antonio",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.hidden,
                isCurrentUser = true,
            ),
            MatchPlayerItem.emptyPlace(
                isRedirectToSearchMatchVisible = false,
                slotName = "Available",
            ),
        ),
    )

    /**
     * Holds only an empty place. It is the one fixture whose isRedirectToSearchMatchVisible is
     * true, so statusSinglePaid is the only preview that exercises that branch.
     */
    private val teamBWithOpenSlot = MatchTeamItem(
        name = "2",
        id = "B",
        players = listOf(
            MatchPlayerItem.emptyPlace(
                isRedirectToSearchMatchVisible = true,
                slotName = "Available",
            ),
        ),
    )

    /**
     * Identical to teamBWithOpenSlot except that the redirect flag is false.
     */
    private val teamBWithEmptySlot = MatchTeamItem(
        name = "2",
        id = "B",
        players = listOf(
            MatchPlayerItem.emptyPlace(
                isRedirectToSearchMatchVisible = false,
                slotName = "Available",
            ),
        ),
    )

    /**
     * Eleven players with ids "1" to "11", all at level 4.5. Payment statuses: eight paid, one
     * pending(false) (id "2") and two hidden (ids "3" and "6").
     */
    private val teamAFullRoster = MatchTeamItem(
        name = "1",
        id = "A",
        players = listOf(
            MatchPlayerItem.gardator(
                id = "1",
                name = "One",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "2",
                name = "Two",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.pending(false),
            ),
            MatchPlayerItem.gardator(
                id = "3",
                name = "Three",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.hidden,
            ),
            MatchPlayerItem.gardator(
                id = "4",
                name = "Four",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "5",
                name = "Five",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "6",
                name = "Six",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.hidden,
            ),
            MatchPlayerItem.gardator(
                id = "7",
                name = "Seven",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "8",
                name = "Eight",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "9",
                name = "Nine",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "10",
                name = "Ten",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "11",
                name = "Eleven",
                level = BigDecimal(4.5),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
        ),
    )

    /**
     * Mirrors teamAFullRoster in ids, names and payment statuses, but every level is BigDecimal(4)
     * instead of 4.5. The same ids therefore appear on both sides of statusFullRoster.
     */
    private val teamBFullRoster = MatchTeamItem(
        name = "2",
        id = "B",
        players = listOf(
            MatchPlayerItem.gardator(
                id = "1",
                name = "One",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "2",
                name = "Two",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.pending(false),
            ),
            MatchPlayerItem.gardator(
                id = "3",
                name = "Three",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.hidden,
            ),
            MatchPlayerItem.gardator(
                id = "4",
                name = "Four",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "5",
                name = "Five",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "6",
                name = "Six",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.hidden,
            ),
            MatchPlayerItem.gardator(
                id = "7",
                name = "Seven",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "8",
                name = "Eight",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "9",
                name = "Nine",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "10",
                name = "Ten",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
            MatchPlayerItem.gardator(
                id = "11",
                name = "Eleven",
                level = BigDecimal(4),
                paymentStatus = MatchPlayerPaymentStatus.paid,
            ),
        ),
    )

    /**
     * The one uninitialized state; values lists it first.
     */
    private val notInitializedStatus = MatchDetailTeamsStatus.notInitialized

    /**
     * Every status below follows this pattern: the flags go into a MatchDetailTeamsItem, and the
     * function reference passes that item to MatchDetailTeamsStatus.initialized.
     * areTeamPlayersVisible and arePlayerTimesVisible are true in all six.
     */
    private val statusTeamsA = MatchDetailTeamsItem(
        teamA = teamAWithPaidPlayer,
        teamB = teamBWithPlayerAndEmptySlot,
        areTeamPlayersVisible = true,
        arePlayerTimesVisible = true,
        shouldShowJoinButton = true,
    ).let(MatchDetailTeamsStatus::initialized)

    /**
     * Single paid player against a lone empty place with the redirect flag set.
     */
    private val statusSinglePaid = MatchDetailTeamsItem(
        teamA = teamASinglePaidPlayer,
        teamB = teamBWithOpenSlot,
        areTeamPlayersVisible = true,
        arePlayerTimesVisible = true,
        shouldShowJoinButton = true,
    ).let(MatchDetailTeamsStatus::initialized)
    /**
     * Single hidden player against a lone empty place with the redirect flag cleared.
     */
    private val statusSingleHidden = MatchDetailTeamsItem(
        teamA = teamASingleHiddenPlayer,
        teamB = teamBWithEmptySlot,
        areTeamPlayersVisible = true,
        arePlayerTimesVisible = true,
        shouldShowJoinButton = true,
    ).let(MatchDetailTeamsStatus::initialized)

    /**
     * The only status with shouldShowJoinButton false, set alongside the two eleven-player
     * rosters.
     */
    private val statusFullRoster = MatchDetailTeamsItem(
        teamA = teamAFullRoster,
        teamB = teamBFullRoster,
        areTeamPlayersVisible = true,
        arePlayerTimesVisible = true,
        shouldShowJoinButton = false,
    ).let(MatchDetailTeamsStatus::initialized)

    /**
     * Both sides carry a player whose payment status is hidden.
     */
    private val statusHiddenTeamB = MatchDetailTeamsItem(
        teamA = teamAWithHiddenPlayer,
        teamB = teamBWithHiddenPlayer,
        areTeamPlayersVisible = true,
        arePlayerTimesVisible = true,
        shouldShowJoinButton = true,
    ).let(MatchDetailTeamsStatus::initialized)

    /**
     * Reuses the hidden-status B side with the A side whose first player sets isOrganizer and
     * hasVideoAvailable.
     */
    private val statusFlaggedTeamB = MatchDetailTeamsItem(
        teamA = teamAWithPlayerFlags,
        teamB = teamBWithHiddenPlayer,
        areTeamPlayersVisible = true,
        arePlayerTimesVisible = true,
        shouldShowJoinButton = true,
    ).let(MatchDetailTeamsStatus::initialized)

    /**
     * The preview order follows this sequence, not declaration order: statusHiddenTeamB is shown
     * third although it is declared fifth. A new status appears in previews only once it is added
     * here.
     */
    override val values: Sequence<MatchDetailTeamsStatus> =
        sequenceOf(
            notInitializedStatus,
            statusTeamsA,
            statusHiddenTeamB,
            statusSinglePaid,
            statusSingleHidden,
            statusFlaggedTeamB,
            statusFullRoster,
        )
}
