/*
 * Renders the match detail screen: a collapsible header with back, share and more-options buttons,
 * whose content stacks hosted sections, and a bottom-actions section placed below it. Each section
 * is hosted under an ID string with its own state and the dispatcher, and section wraps its typed
 * content to fit the host's untyped signature. Button presses and lifecycle events become
 * MatchDetailViewAction values sent through dispatcher. The whole layout is skipped while the
 * LiveData has no value.
 */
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
import com.gardator.mozart.architecture.mvi.ViewAction
import com.gardator.mozart.architecture.mvi.hostObservableView
import com.synedor.R
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.headerview.GardatorCollapsibleView
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space24
import com.synedor.extensions.dpToPxInt
import com.synedor.utils.OnPause
import com.synedor.utils.OnResume

@Composable
fun MatchDetailView(
    observableState: LiveData<MatchDetailViewState>,
    dispatcher: (MatchDetailViewAction) -> Unit
) {
    // This is a negative pixel offset; if the conversion gives -150 px, the info column is pulled
    // up 150 px.
    val offset = (-50).dpToPxInt()
    val collapsedTopOffet: Dp = 184.dp

    // This is null until the LiveData holds a value, and it recomposes on each new state.
    val viewState = observableState.observeAsState().value

    // With no state yet nothing is drawn, but the effects below still run because they sit outside
    // this block.
    viewState?.apply {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives this view all the height left after the bottom actions section,
            // which keeps those actions at the bottom. A null headerImage falls back to the
            // default placeholder drawable.
            GardatorCollapsibleView(
                modifier = Modifier.weight(1f),
                headerHeight = collapsedTopOffet,
                showDivider = false,
                placeholder = headerImage ?: R.drawable.header_background_placeholder,
                items = listOf(
                    GardatorNavigationBarIconButton(
                        icon = GardatorIcon.navigationArrowLeftBackground32,
                        backgroundShape = ColoredBackgroundShape.circle(color = solidColorsLocal.current.background.background1),
                        action = { dispatcher(MatchDetailViewAction.onPressBack) }
                    )
                ),
                extraItems = listOf(
                    GardatorNavigationBarIconButton(
                        icon = GardatorIcon.actionsShareAndroid32,
                        backgroundShape = ColoredBackgroundShape.circle(color = solidColorsLocal.current.background.background1),
                        action = { dispatcher(MatchDetailViewAction.onPressShare) }
                    ),
                    GardatorNavigationBarIconButton(
                        icon = GardatorIcon.navigationMoreVerticalBackground32,
                        backgroundShape = ColoredBackgroundShape.circle(color = solidColorsLocal.current.background.background1),
                        action = { dispatcher(MatchDetailViewAction.onPressMoreOptions) }
                    ),
                ),
                content = {

                    // Shifts the header info by the offset and adjusts its height by the same amount
                    val infoContentModifier = Modifier
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)

                            // With a measured height of 800 px and an offset of -150 px, the
                            // reported height is 650 px, so the column takes no extra space for
                            // the shift.
                            layout(placeable.width, placeable.height + offset) {
                                // The content is drawn at y = -150 px in that example, overlapping
                                // the area above by that much.
                                placeable.placeRelative(0, offset)
                            }
                        }
                    Column(
                        modifier = infoContentModifier,
                        verticalArrangement = Arrangement.spacedBy(space24),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Sections appear top to bottom in call order, spaced by space24, and each
                        // has its own ID string; reordering these calls reorders the sections.
                        hostObservableView("matchDetailHeaderInfoViewID", section(headerInfoSectionContent))
                        hostObservableView("matchDetailLeagueViewID", section(leagueSectionContent))
                        hostObservableView("matchDetailVisibilityCourtInfoViewID", section(visibilitySectionContent))
                        hostObservableView("matchDetailMatchTypeViewID", section(matchTypeSectionContent))
                        hostObservableView("matchDetailSpotRequestsViewID", section(spotRequestsSectionContent))
                        hostObservableView("matchDetailTeamsViewID", section(teamsSectionContent))
                        hostObservableView("matchDetailCalendarChatViewID", section(calendarChatSectionContent))
                        hostObservableView("matchDetailLeagueRescheduleViewID", section(leagueRescheduleSectionContent))
                        hostObservableView("matchDetailLocationViewID", section(locationSectionContent))
                        hostObservableView("matchDetailPaymentSplitInfoViewID", section(paymentSplitInfoSectionContent))
                        hostObservableView("matchDetailScoreViewID", section(scoreSectionContent))
                        hostObservableView("matchDetailMoreDetailsViewID", section(moreDetailsSectionContent))
                        hostObservableView("matchDetailInformationViewID", section(informationSectionContent))
                        hostObservableView("matchDetailOrganizerViewID", section(organizerSectionContent))
                        hostObservableView("matchDetailCancelButtonViewID", section(cancelButtonSectionContent))
                    }
                }
            )
            // This sits outside the collapsible view's content, below it in the outer column.
            hostObservableView("matchDetailBottomActionsViewID", section(bottomActionsSectionContent))
        }
    }

    // The Unit key runs this once when the composable enters composition, not on each
    // recomposition or new state.
    LaunchedEffect(Unit) { dispatcher(MatchDetailViewAction.viewLoaded) }

    // subscribe is dispatched from the resume callback and unsubscribe from the pause one, so the
    // two stay paired across each resume and pause.
    OnResume(onResumed = { dispatcher(MatchDetailViewAction.subscribe) })

    OnPause(onPaused = { dispatcher(MatchDetailViewAction.unsubscribe) })
}

/**
 * Hands a hosted section's state and dispatcher to its content, typed as the section declares them.
 */
@Suppress("UNCHECKED_CAST")
private fun <S, A : ViewAction> section(
    content: @Composable (LiveData<S>, (A) -> Unit) -> Unit
): @Composable (LiveData<*>, (ViewAction) -> Unit) -> Unit = { state, dispatch -> content(state as LiveData<S>, dispatch) }
