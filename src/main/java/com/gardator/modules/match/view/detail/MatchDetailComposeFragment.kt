/*
 * Renders the match detail screen in Compose from a LiveData view state. The fragment passes its
 * state stream and action dispatcher to MatchDetailView. That view shows a centred spinner while
 * loading and otherwise stacks child slots keyed by the view ID constants, mixed with optional
 * sections drawn directly from the state. Subscribe and unsubscribe actions go back through the
 * dispatcher from resume and pause effects. For previews, Environment registers sample states
 * under the same IDs before the screen composes.
 */
package com.gardator.modules.match.view.detail

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.MutableLiveData
import com.gardator.modules.match.view.detail.compose.MatchDetailBottomActionsView
import com.gardator.modules.match.view.detail.compose.MatchDetailCalendarChatButtonsView
import com.gardator.modules.match.view.detail.compose.MatchDetailFindPlayersView
import com.gardator.modules.match.view.detail.compose.MatchDetailPaymentSplitView
import com.gardator.modules.match.view.detail.compose.MatchDetailScoreView
import com.gardator.modules.match.view.detail.compose.MatchDetailTeamsView
import com.gardator.modules.match.view.detail.compose.preview.MatchDetailCancelButtonViewPreviewProvider
import com.gardator.modules.match.view.detail.compose.preview.MatchDetailHeaderInfoPreviewDataProvider
import com.gardator.modules.match.view.detail.compose.preview.MatchDetailInformationViewDataProvider
import com.gardator.modules.match.view.detail.compose.preview.MatchDetailLeagueDataProvider
import com.gardator.modules.match.view.detail.compose.preview.MatchDetailMatchTypeViewPreviewDataProvider
import com.gardator.modules.match.view.detail.compose.preview.MatchDetailOrganizerPreviewDataProvider
import com.gardator.modules.match.view.detail.compose.preview.MatchDetailViewPreviewProvider
import com.gardator.modules.match.view.detail.compose.preview.MatchDetailVisibilityViewDataProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailHeaderInfoStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailMoreDetailsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerStatus
import com.gardator.mozart.architecture.child.EnvironmentContainer
import com.gardator.mozart.architecture.child.EnvironmentProvider
import com.gardator.mozart.architecture.child.HostingChildView
import com.gardator.mozart.architecture.child.globalEnvironment
import com.gardator.mozart.architecture.mvi.register
import com.gardator.mozart.managers.navigation.utils.IFragmentContainer
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.headerview.GardatorCollapsibleView
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.utils.PausedEffect
import com.synedor.utils.ResumedEffect

/**
 * Bridges the fragment base class to Compose: setupContent receives the state LiveData and
 * dispatcher and forwards both unchanged to MatchDetailView.
 */
internal class MatchDetailComposeFragment : ComposeFragment<MatchDetailViewState, MatchDetailViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<MatchDetailViewState>,
        dispatcher: (MatchDetailViewAction) -> Unit
    ) {
        MatchDetailView(viewState, dispatcher)
    }
}

/**
 * Keys that link each HostingChildView slot to the state registered for it. A slot and its
 * registration must use the same constant to find each other.
 */
const val matchDetailCancelButtonViewID = "matchDetailCancelButtonViewID"
const val matchDetailHeaderInfoViewID = "matchDetailHeaderInfoViewID"
const val matchDetailInformationViewID = "matchDetailInformationViewID"
const val matchDetailLeagueViewID = "matchDetailLeagueViewID"
const val matchDetailLocationViewID = "matchDetailLocationViewID"
const val matchDetailMatchTypeViewID = "matchDetailMatchTypeViewID"
const val matchDetailMoreDetailsViewID = "matchDetailMoreDetailsViewID"
const val matchDetailOrganizerViewID = "matchDetailOrganizerViewID"
const val matchDetailSpotRequestsViewID = "matchDetailSpotRequestsViewID"
const val matchDetailVisibilityViewID = "matchDetailVisibilityCourtInfoViewID"

@Composable
fun MatchDetailView(
    observableState: LiveData<MatchDetailViewState>,
    dispatcher: (MatchDetailViewAction) -> Unit
) {
    // While the LiveData holds no value this returns before anything is composed, including the
    // subscribe and unsubscribe effects below.
    val state = observableState.observeAsState().value ?: return

    GardatorCollapsibleView(
        leftActions = listOf(
            GardatorNavigationBarIconButton(
                icon = GardatorIcon.navigationArrowLeft24,
                onClick = { }
            )
        ),
        rightActions = listOf(
            GardatorNavigationBarIconButton(
                icon = GardatorIcon.navigationMenu24,
                onClick = { }
            )
        ),
    ) {
        // The loading state replaces the whole content column with a spinner centred in the
        // available space.
        if (state.isLoading()) {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = solidColorsLocal.current.semantic.highlight.color,
                )
            }
        } else {
            // Fills the screen on the background1 colour, with 24 top padding, 16 side padding and
            // 16 between children.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(solidColorsLocal.current.background.background1.color)
                    .padding(top = space24)
                    .padding(horizontal = space16),
                verticalArrangement = Arrangement.spacedBy(space16),
                horizontalAlignment = Alignment.Start,
            ) {
                // Children appear top to bottom in the order written. HostingChildView slots get
                // their content from the state registered under their view ID, while the nullable
                // state fields draw their section only when non-null.
                HostingChildView(viewID = matchDetailHeaderInfoViewID) { }
                HostingChildView(viewID = matchDetailLeagueViewID) { }
                HostingChildView(viewID = matchDetailVisibilityViewID) { }
                HostingChildView(viewID = matchDetailMatchTypeViewID) { }
                HostingChildView(viewID = matchDetailSpotRequestsViewID) { }
                // Each optional section is skipped when its state field is null; findPlayers is a
                // plain flag instead.
                state.teams?.also { MatchDetailTeamsView(teams = it) { } }
                if (state.findPlayers) MatchDetailFindPlayersView(dispatcher = { })
                state.actions?.also { MatchDetailCalendarChatButtonsView(viewState = it) { } }
                HostingChildView(viewID = matchDetailLocationViewID) { }
                state.splitPayment?.also { MatchDetailPaymentSplitView(state = it) }
                state.score?.also { MatchDetailScoreView(score = it) }
                HostingChildView(viewID = matchDetailInformationViewID) { }
                HostingChildView(viewID = matchDetailMoreDetailsViewID) { }
                HostingChildView(viewID = matchDetailOrganizerViewID) { }
                HostingChildView(viewID = matchDetailCancelButtonViewID) { }
                state.BottomActions?.also { MatchDetailBottomActionsView(actions = it) }
            }
        }
        // Both effects sit inside the collapsible view's content, outside the loading branch, so
        // they are composed in the loading and loaded states alike.
        ResumedEffect { dispatcher(MatchDetailViewAction.subscribe) }
        PausedEffect { dispatcher(MatchDetailViewAction.unsubscribe) }
    }
}

// Registers sample states for the hosted child views so the preview can render them.
@Composable
private fun Environment() {
    val context = LocalContext.current
    val environment: EnvironmentContainer = if (context is IFragmentContainer) {
        (context.topFragment as? EnvironmentProvider)?.environment
            ?: throw IllegalStateException("Fragment ${context.topFragment} is not a Environment provider for id")
    } else {
        globalEnvironment
    }
    // Each call binds a view ID to a MutableLiveData holding a fixed sample state, with a trailing
    // lambda that ignores its argument. No state is registered here for the location or spot
    // requests IDs.
    environment.register(
        viewID = matchDetailHeaderInfoViewID,
        viewModel = MutableLiveData(
            MatchDetailHeaderInfoStatus.initialized(
                MatchDetailHeaderInfoPreviewDataProvider().enrolledState
            )
        )
    ) { _ -> }
    environment.register(
        viewID = matchDetailLeagueViewID,
        viewModel = MutableLiveData(MatchDetailLeagueDataProvider().defaultState)
    ) { _ -> }
    environment.register(
        viewID = matchDetailVisibilityViewID,
        viewModel = MutableLiveData(MatchDetailVisibilityViewDataProvider().privateUnconfirmedState)
    ) { _ -> }
    environment.register(
        viewID = matchDetailMatchTypeViewID,
        viewModel = MutableLiveData(MatchDetailMatchTypeViewPreviewDataProvider().friendlyConfidence)
    ) { _ -> }
    environment.register(
        viewID = matchDetailInformationViewID,
        viewModel = MutableLiveData(MatchDetailInformationViewDataProvider().defaultState)
    ) { _ -> }
    environment.register(
        viewID = matchDetailCancelButtonViewID,
        viewModel = MutableLiveData(MatchDetailCancelButtonViewPreviewProvider().defaultState)
    ) { _ -> }
    // The more details slot is seeded with a literal text sample rather than a provider state.
    environment.register(
        viewID = matchDetailMoreDetailsViewID,
        viewModel = MutableLiveData(
            MatchDetailMoreDetailsStatus.initialized(
                "El patio de mi casa es particular. Cuando llueve se moja como los demás."
            )
        )
    ) { _ -> }
    environment.register(
        viewID = matchDetailOrganizerViewID,
        viewModel = MutableLiveData(
            MatchDetailOrganizerStatus.initialized(
                MatchDetailOrganizerPreviewDataProvider().defaultState
            )
        )
    ) { _ -> }
}


/**
 * Renders one preview per state supplied by MatchDetailViewPreviewProvider. Environment runs first
 * so the child slots find their registered states when MatchDetailView composes.
 */
@Preview
@Composable
fun MatchDetailViewPreview(
    @PreviewParameter(MatchDetailViewPreviewProvider::class) state: MatchDetailViewState
) {
    Environment()
    MatchDetailView(
        observableState = MutableLiveData(state),
        dispatcher = {}
    )
}
