/*
 * Shows a bottom-floating sheet that lists a match's spot requests grouped by status and offers a
 * join button. The fragment passes its LiveData of view state and its action dispatcher to
 * MatchVoteSpotRequestsView. That view renders a header, an optional warning, one container per
 * non-empty request group and the join button, and sends user actions back through the dispatcher.
 * Subscribe and unsubscribe actions are dispatched on resume and pause, which ties the
 * subscription to the period when the screen is resumed. The class also builds a fixed three-item
 * list and a state split from it by request status.
 */
package com.gardator.modules.match.view.spotrequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.match.R
import com.gardator.modules.match.model.spotrequest.MatchVoteSpotRequestsViewAction
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestItem
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestStatus
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestVoteStatus
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsContainerItem
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsContainerType
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsErrorType
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsViewState
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsVoteButtonsState
import com.gardator.modules.match.view.spotrequest.viewState.emptyRequests
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.loadingView
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.foundation.toTextStyle
import com.synedor.utils.OnPause
import com.synedor.utils.OnResume
import com.synedor.utils.getString

/**
 * The type arguments set which view state this fragment renders and which action type its
 * dispatcher accepts.
 */
class MatchVoteSpotRequestsFragment :
    ComposeFragment<MatchVoteSpotRequestsViewState, MatchVoteSpotRequestsViewAction>() {

    /**
     * Three fixed items, one per request status. Each has 1 of 3 required votes. The pending item
     * hides its vote buttons, while the approved and rejected items show them with a matching vote
     * status.
     */
    private val spotRequests =
        listOf(
            MatchVoteSpotRequestItem(
                id = "2",
                name = "Palotes",
                image = null,
                levelValue = "2.2",
                levelConfidence = 0.4,
                requestStatus = MatchVoteSpotRequestStatus.pending,
                numberOfVotes = 1,
                requiredVotes = 3,
                votingContainerStatus = MatchVoteSpotRequestsVoteButtonsState.hidden
            ), MatchVoteSpotRequestItem(
                id = "3",
                name = "Antonia",
                image = null,
                levelValue = "1.2",
                levelConfidence = 4.0,
                requestStatus = MatchVoteSpotRequestStatus.approved,
                numberOfVotes = 1,
                requiredVotes = 3,
                votingContainerStatus = MatchVoteSpotRequestsVoteButtonsState.visible(
                    true,
                    MatchVoteSpotRequestVoteStatus.approved
                )
            ),
            MatchVoteSpotRequestItem(
                id = "4",
                name = "Francisca",
                image = null,
                levelValue = "1.1",
                levelConfidence = 4.0,
                requestStatus = MatchVoteSpotRequestStatus.rejected,
                numberOfVotes = 1,
                requiredVotes = 3,
                votingContainerStatus = MatchVoteSpotRequestsVoteButtonsState.visible(
                    false,
                    MatchVoteSpotRequestVoteStatus.rejected
                )
            )
        )

    /**
     * Groups the fixed list by status, so Palotes goes to pending, Antonia to approved and
     * Francisca to rejected, with joining enabled. Pending is matched with a type check and the
     * other two groups with equality. Inside MatchVoteSpotRequestsView, a local of the same name
     * hides this field.
     */
    private val state = MatchVoteSpotRequestsViewState(
        true,
        null,
        false,
        pendingRequests = spotRequests.filter { it.requestStatus is MatchVoteSpotRequestStatus.pending },
        approvedRequests = spotRequests.filter { it.requestStatus == MatchVoteSpotRequestStatus.approved },
        rejectedRequests = spotRequests.filter { it.requestStatus == MatchVoteSpotRequestStatus.rejected },
        joinEnabled = true
    )

    /**
     * The base class calls this with the state stream and the dispatcher. Both are handed
     * unchanged to MatchVoteSpotRequestsView.
     */
    @Composable
    override fun setupContent(
        viewState: LiveData<MatchVoteSpotRequestsViewState>,
        dispatcher: (MatchVoteSpotRequestsViewAction) -> Unit
    ) {
        MatchVoteSpotRequestsView(viewState, dispatcher)
    }

    /**
     * The screen opens with the floating-bottom transition.
     */
    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    @Composable
    fun MatchVoteSpotRequestsView(
        viewState: LiveData<MatchVoteSpotRequestsViewState>,
        dispatcher: (MatchVoteSpotRequestsViewAction) -> Unit
    ) {
        // Until the LiveData holds a value, this composable emits nothing. The OnResume and
        // OnPause hooks come after this return, so they are registered only once a state has
        // arrived.
        val state = viewState.observeAsState().value ?: return
        val nestedScrollConnection = rememberNestedScrollInteropConnection()

        // Title and subtitle switch together on isUserRequested. When it is true, both use the
        // whatsapp resources; otherwise both use the plain request strings.
        val title = if (state.isUserRequested) getString(R.string.match_join_open_request_whatsapp_title)
        else getString(R.string.match_join_open_request_title)

        val subtitle = if (state.isUserRequested) getString(R.string.match_join_open_request_whatsapp_subtitle)
        else getString(R.string.match_join_open_request_subtitle)

        // 88 + 56 = 144. This value is the base that the list height below multiplies.
        var maxHeight: Double = maxSize
        maxHeight += minSize

        val maxVisibleHeightCollapsing: Double = maxHeight

        // Only the timeExpired and fullPlayers errors produce a warning text. A null error or any
        // other type leaves the text null, and no alert is drawn.
        val warningMessage =
            when (state.error) {
                MatchVoteSpotRequestsErrorType.timeExpired -> getString(R.string.match_join_open_request_error_time_expired)
                MatchVoteSpotRequestsErrorType.fullPlayers -> getString(R.string.match_join_open_request_error_full_players)
                else -> null
            }

        // The loading view replaces the content only while isLoading and emptyRequests both hold.
        // Once requests are present, a reload keeps them on screen, and each container gets the
        // loading flag instead.
        loadingView(state.isLoading && state.emptyRequests, fillMaxSize = false) {
            // The outer column pads by space16, scrolls vertically and joins the nested-scroll
            // interop connection, so a hosting view hierarchy can take part in its scrolling.
            Column(
                modifier = Modifier
                    .padding(space16)
                    .nestedScroll(nestedScrollConnection)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(space16),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header block with tighter space8 spacing. The title uses the header style and
                // content1 colour, and the subtitle uses the body style and content2 colour.
                Column(
                    verticalArrangement = Arrangement.spacedBy(space8),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title, style = fontsLocal.current.header.headerM.toTextStyle(
                            solidColorsLocal.current.content.content1
                        )
                    )
                    Text(
                        text = subtitle, style = fontsLocal.current.body.bodyM.toTextStyle(
                            solidColorsLocal.current.content.content2
                        )
                    )
                }
                // The screen's width and 432.dp (144 × 3) tall, so the list scrolls inside it. Its
                // leftover scroll passes through the outer Column to the nested-scroll connection.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(maxVisibleHeightCollapsing.dp * 3),
                    verticalArrangement = Arrangement.spacedBy(space16),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // This item is always in the list. With no warning text it emits no content,
                    // although the list's space16 spacing still applies around it.
                    item {
                        warningMessage?.let {
                            GardatorAlert(
                                type = GardatorAlertType.warning,
                                text = warningMessage
                            )
                        }
                    }
                    // All three containers share one lazy item, so they are composed together
                    // rather than one by one as they scroll into view.
                    item {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(space16),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Each container appears only when its group is non-empty, in the
                            // fixed order pending, approved, rejected. All of them get the same
                            // isLoading value, and an error flag reduced to a boolean, so a
                            // container knows only that some error exists.
                            if (state.pendingRequests.isNotEmpty()) {
                                MatchVoteSpotRequestsContainer(
                                    MatchVoteSpotRequestsContainerItem(
                                        isLoading = state.isLoading,
                                        error = state.error != null,
                                        containerType = MatchVoteSpotRequestsContainerType.pending,
                                        requests = state.pendingRequests
                                    ), dispatcher
                                )
                            }
                            if (state.approvedRequests.isNotEmpty()) {
                                MatchVoteSpotRequestsContainer(
                                    MatchVoteSpotRequestsContainerItem(
                                        isLoading = state.isLoading,
                                        error = state.error != null,
                                        containerType = MatchVoteSpotRequestsContainerType.approved,
                                        requests = state.approvedRequests
                                    ), dispatcher
                                )
                            }
                            if (state.rejectedRequests.isNotEmpty()) {
                                MatchVoteSpotRequestsContainer(
                                    MatchVoteSpotRequestsContainerItem(
                                        isLoading = state.isLoading,
                                        error = state.error != null,
                                        containerType = MatchVoteSpotRequestsContainerType.rejected,
                                        requests = state.rejectedRequests
                                    ), dispatcher
                                )
                            }
                        }
                    }
                }
                // With joinEnabled false, the button is not composed at all. A tap dispatches
                // onJoin, and the minimum height keeps the button at least 48 dp tall.
                if (state.joinEnabled) {
                    val joinTitleText = stringResource(R.string.match_join_now)
                    GardatorButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp),
                        text = joinTitleText,
                        style = ButtonStyle.NavyPrimary
                    ) { dispatcher(MatchVoteSpotRequestsViewAction.onJoin) }
                }
            }
        }
        // Requests updates each time the lifecycle reaches resumed.
        OnResume {
            dispatcher(MatchVoteSpotRequestsViewAction.subscribe)
        }

        // Paired with the subscribe on resume, so updates are requested only between resume and
        // the next pause.
        OnPause {
            dispatcher(MatchVoteSpotRequestsViewAction.unsubscribe)
        }
    }

    companion object {
        /**
         * Both values are in dp once converted. Only their sum, 144, is used, and it is tripled
         * for the list height.
         */
        val maxSize = 88.0
        val minSize = 56.0
    }
}
