package com.gardator.modules.match.view.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState
import com.gardator.mozart.architecture.mvi.hostObservableView
import com.synedor.R
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.headerview.CollapsibleViewContent
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.spacingXL
import com.synedor.extensions.toPx
import com.synedor.utils.OnPauseEffect
import com.synedor.utils.OnResumeEffect

@Composable
fun MatchDetailView(
    observableState: LiveData<MatchDetailViewState>,
    dispatcher: (MatchDetailViewAction) -> Unit
) {
    // Negative, so the header info moves up; toPx gives whole pixels, as layout and placeRelative
    // expect.
    val offset = (-50).toPx()
    val collapsedTopOffet: Dp = 184.dp

    val viewState = observableState.observeAsState().value

    // Nothing in the column is drawn while no state has arrived; the effects below still run.
    viewState?.apply {
        Column(modifier = Modifier.fillMaxSize()) {
            CollapsibleViewContent(
                headerContentModifier = Modifier.weight(1f),
                collapsedTopOffset = collapsedTopOffet,
                showDivider = false,
                backgroundRes = headerImage ?: R.drawable.header_background_placeholder,
                backarrowButtons = listOf(
                    GardatorNavigationBarIconButton(
                        icon = GardatorIcon.navigationArrowLeftBackground32,
                        colors = ColoredBackgroundShape.circle(color = solidColorsLocal.current.backgroundElevated.color),
                        onClick = { dispatcher(MatchDetailViewAction.onPressBack) }
                    )
                ),
                iconButtons = listOf(
                    GardatorNavigationBarIconButton(
                        icon = GardatorIcon.actionsShareAndroid32,
                        colors = ColoredBackgroundShape.circle(color = solidColorsLocal.current.backgroundElevated.color),
                        onClick = { dispatcher(MatchDetailViewAction.onPressShare) }
                    ),
                    GardatorNavigationBarIconButton(
                        icon = GardatorIcon.navigationMoreVerticalBackground32,
                        colors = ColoredBackgroundShape.circle(color = solidColorsLocal.current.backgroundElevated.color),
                        onClick = { dispatcher(MatchDetailViewAction.onPressMoreOptions) }
                    ),
                ),
                headerContent = {

                    // Shifts the header info by the offset and adjusts its height by the same amount
                    val infoContentModifier = Modifier
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)

                            // With a measured height of 400 and an offset of -50, this reports 350
                            // and draws from y = -50, overlapping what sits above.
                            layout(placeable.width, placeable.height + offset) {
                                placeable.placeRelative(0, offset)
                            }
                        }
                    Column(
                        modifier = infoContentModifier,
                        verticalArrangement = Arrangement.spacedBy(spacingXL),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Call order is the top-to-bottom order of the sections, each separated by
                        // spacingXL.
                        hostObservableView("matchDetailHeaderInfoViewID") {}
                        hostObservableView("matchDetailLeagueViewID") {}
                        hostObservableView("matchDetailVisibilityCourtInfoViewID") {}
                        hostObservableView("matchDetailMatchTypeViewID") {}
                        hostObservableView("matchDetailSpotRequestsViewID") {}
                        hostObservableView("matchDetailTeamsViewID") {}
                        hostObservableView("matchDetailCalendarChatViewID") {}
                        hostObservableView("matchDetailLeagueRescheduleViewID") {}
                        hostObservableView("matchDetailLocationViewID") {}
                        hostObservableView("matchDetailPaymentSplitInfoViewID") {}
                        hostObservableView("matchDetailScoreViewID") {}
                        hostObservableView("matchDetailMoreDetailsViewID") {}
                        hostObservableView("matchDetailInformationViewID") {}
                        hostObservableView("matchDetailOrganizerViewID") {}
                        hostObservableView("matchDetailCancelButtonViewID") {}
                    }
                }
            )
            // Hosted outside CollapsibleViewContent, directly below it in the outer column.
            hostObservableView("matchDetailBottomActionsViewID") {}
        }
    }

    // Keyed on Unit, so it fires once when first composed, not on recomposition, even if no state
    // has arrived yet.
    LaunchedEffect(Unit) { dispatcher(MatchDetailViewAction.viewLoaded) }

    // subscribe is sent on every resume and unsubscribe on every pause, so the two stay paired
    // across backgrounding.
    OnResumeEffect(onResume = { dispatcher(MatchDetailViewAction.subscribe) })

    OnPauseEffect(onPause = { dispatcher(MatchDetailViewAction.unsubscribe) })
}
