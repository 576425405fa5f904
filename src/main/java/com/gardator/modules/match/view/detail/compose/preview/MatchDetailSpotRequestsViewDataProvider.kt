/*
 * Feeds the Compose preview tool fourteen spot-request states for the match detail screen. The
 * states vary the user's relation to the match and the number of listed requests. Each initialized
 * state pairs a UserRequestStatus (external, noYetPlayer with a MatchSpotRequestStatus, or player
 * with a JoinRequestInfoStatus) with a list of requests. The two non-initialized states carry no
 * item at all. The allStatuses sequence fixes which declared states reach the preview and in what
 * order, and that order differs from the declaration order.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.model.JoinRequestInfoStatus
import com.gardator.modules.match.model.MatchSpotRequestStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestsStatus
import com.gardator.modules.match.view.detail.viewState.UserRequestStatus

internal class MatchDetailSpotRequestsViewDataProvider : PreviewParameterProvider<MatchDetailSpotRequestsStatus> {

    /**
     * Neither of these states wraps a MatchDetailSpotRequestItem, so they exercise only the
     * branches for a hidden section and for data not yet loaded.
     */
    private val notShownStatus = MatchDetailSpotRequestsStatus.notShown
    private val notInitializedStatus = MatchDetailSpotRequestsStatus.notInitialized

    /**
     * This external-user case has the smallest list, a single request. The three- and four-request
     * variants below reuse the same ids and names as prefixes, so the previews differ only in list
     * length.
     */
    private val externalOneRequestStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.external,
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null)
            )
        )
    )

    private val externalThreeRequestsStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.external,
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null),
                MatchDetailSpotRequestItem.Request("2", "Bruno", null),
                MatchDetailSpotRequestItem.Request("3", "Carla", null)
            )
        )
    )

    /**
     * This is the longest external list, four requests with ids "1" to "4". It shows how the view
     * handles the most entries these previews provide.
     */
    private val externalFourRequestsStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.external,
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null),
                MatchDetailSpotRequestItem.Request("2", "Bruno", null),
                MatchDetailSpotRequestItem.Request("3", "Carla", null),
                MatchDetailSpotRequestItem.Request("4", "Dario", null)
            )
        )
    )

    /**
     * The approved and pending request statuses both take the same "2h" string argument, while
     * rejected takes none. These three noYetPlayer states otherwise share an identical one-request
     * list, so only the request status changes between them.
     */
    private val approvedNoYetPlayerStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.noYetPlayer(
                requestStatus = MatchSpotRequestStatus.approved("2h")
            ),
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null)
            )
        )
    )

    private val rejectedNoYetPlayerStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.noYetPlayer(
                requestStatus = MatchSpotRequestStatus.rejected
            ),
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null)
            )
        )
    )

    private val pendingNoYetPlayerStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.noYetPlayer(
                requestStatus = MatchSpotRequestStatus.pending("2h")
            ),
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null)
            )
        )
    )

    /**
     * Player states use JoinRequestInfoStatus rather than MatchSpotRequestStatus. Here the list
     * holds one request, and pendingToVote is the only player status given further previews with
     * longer lists below.
     */
    private val pendingVotePlayerStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.player(JoinRequestInfoStatus.pendingToVote),
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null)
            )
        )
    )

    private val votedAllPlayerStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.player(JoinRequestInfoStatus.votedAll),
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null)
            )
        )
    )

    private val closedPlayerStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.player(JoinRequestInfoStatus.closed),
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null)
            )
        )
    )

    /**
     * This and the next two states keep pendingToVote fixed and grow the list from two to three to
     * four requests. Each list has distinct ids, so the previews cover every count from one to
     * four for this status.
     */
    private val pendingVoteTwoRequestsStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.player(JoinRequestInfoStatus.pendingToVote),
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null),
                MatchDetailSpotRequestItem.Request("2", "Bruno", null),
            )
        )
    )

    private val pendingVoteThreeRequestsStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.player(JoinRequestInfoStatus.pendingToVote),
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null),
                MatchDetailSpotRequestItem.Request("2", "Bruno", null),
                MatchDetailSpotRequestItem.Request("3", "Carla", null)
            )
        )
    )

    private val pendingVoteFourRequestsStatus = MatchDetailSpotRequestsStatus.initialized(
        MatchDetailSpotRequestItem(
            userRequestStatus = UserRequestStatus.player(JoinRequestInfoStatus.pendingToVote),
            requests = listOf(
                MatchDetailSpotRequestItem.Request("1", "Alice", null),
                MatchDetailSpotRequestItem.Request("2", "Bruno", null),
                MatchDetailSpotRequestItem.Request("3", "Carla", null),
                MatchDetailSpotRequestItem.Request("4", "Dario", null)
            )
        )
    )

    /**
     * All fourteen declared states are listed once each. Pending is placed before approved and
     * rejected. The pendingToVote states come last, ordered by request count one to four, after
     * votedAll and closed.
     */
    private val allStatuses = sequenceOf(
        notShownStatus,
        notInitializedStatus,
        externalOneRequestStatus,
        externalThreeRequestsStatus,
        externalFourRequestsStatus,
        pendingNoYetPlayerStatus,
        approvedNoYetPlayerStatus,
        rejectedNoYetPlayerStatus,
        votedAllPlayerStatus,
        closedPlayerStatus,
        pendingVotePlayerStatus,
        pendingVoteTwoRequestsStatus,
        pendingVoteThreeRequestsStatus,
        pendingVoteFourRequestsStatus,
    )

    /**
     * Each element of this sequence becomes one rendered preview, so removing a state from
     * allStatuses drops its preview even if the property is kept.
     */
    override val values: Sequence<MatchDetailSpotRequestsStatus> = allStatuses
}
