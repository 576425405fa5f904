/*
 * Draws the form for uploading a community match score from a LiveData view state, and sends every
 * user tap back out as a UploadScoreCommunityMatchViewAction through the caller's dispatcher. Data
 * moves one way: state comes in through observeAsState, and actions leave through small private
 * dispatch helpers. The screen shows sport, players, date/time and location rows, a match type
 * row, an optional warning, and a done button fixed at the bottom. The three rows that hold a
 * CommunityMatchPropertyFilledData share their layout through showMatchPropertyItem.
 */
package com.gardator.modules.match.view.community.score

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.view.community.create.CommunityMatchPropertyFilledData
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.community.CommunityPropertyItemView
import com.synedor.compose.components.loadingView
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.height56
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createCompoundEnder
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createIconEnder
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.createLabelEnder
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.compose.theme.ButtonStyle
import com.gardator.modules.match.model.CommunityMatchPlayersItem
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.foundation.applySolidColor
import com.synedor.utils.getString

@Composable
fun UploadScoreCommunityMatchView(viewState: LiveData<UploadScoreCommunityMatchViewState>, dispatcher: (UploadScoreCommunityMatchViewAction) -> Unit) {
    // Until the LiveData holds a value, observeAsState yields null and nothing is composed. The
    // screen recomposes with content once a value is posted.
    val state = viewState.observeAsState().value ?: return
    // The scroll position is remembered across recompositions, so each new state from the LiveData
    // keeps the user's place in the form.
    val scrollState = rememberScrollState()

    // The navigation bar and the whole form are passed as content to loadingView together with
    // state.isLoading.
    loadingView(state.isLoading) {
        GardatorNavigationBar(
            titleText = getString(R.string.n0),
            navOnClose = { dispatchCloseAction(dispatcher) },
        ) {
            // The Box lets the done button sit on top of the scrolling column at its bottom edge.
            // The bottom padding of space16 applies under both.
            Box(modifier = Modifier.padding(bottom = space16)) {
                // The padding comes before verticalScroll, so it shrinks the scrolling viewport
                // itself. Its bottom inset of space16 + height56 stops scrolled content short of
                // the area where the button is drawn. The background comes before the padding, so
                // it also fills that inset.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .applySolidColor(solidColorsLocal.current.background.background1)
                        .padding(
                            top = space24,
                            bottom = space16 + height56,
                        )
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.spacedBy(space32),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The property rows get horizontal padding and space12 between them. The outer
                    // column puts space32 between this group, the match type section and the
                    // alert.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = space16),
                        verticalArrangement = Arrangement.spacedBy(space12),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Tapping the sport row sends showSportPicker. The row's filled content
                        // shows state.sportSelected with the sport icon.
                        showMatchPropertyItem(
                            stringResource(R.string.w0),
                            state.sportSelected,
                            GardatorIcon.sportsclubsSport24,
                            UploadScoreCommunityMatchViewAction.showSportPicker,
                            dispatcher
                        )

                        // The players row is built directly rather than through
                        // showMatchPropertyItem, because its value is drawn by
                        // CommunityMatchPlayersRow instead of as a title and subtitle. The cast
                        // throws ClassCastException if filledContent receives any other type.
                        CommunityPropertyItemView(
                            name = stringResource(id = R.string.v0),
                            value = state.playersSelected,
                            onClick = { dispatchShowPlayersPicker(dispatcher) },
                            filledContent = { CommunityMatchPlayersRow.content(it as CommunityMatchPlayersItem) }
                        )

                        // The date/time row and the location row below work like the sport row,
                        // each with its own icon and picker action.
                        showMatchPropertyItem(
                            stringResource(R.string.v),
                            state.dateTimeSelection,
                            GardatorIcon.interfaceClock24,
                            UploadScoreCommunityMatchViewAction.showDateTimePicker,
                            dispatcher
                        )

                        showMatchPropertyItem(
                            stringResource(R.string.x),
                            state.locationSelected,
                            GardatorIcon.interfaceLocation24,
                            UploadScoreCommunityMatchViewAction.showLocationPicker,
                            dispatcher
                        )
                    }

                    // Unlike the property group, this section has no horizontal padding, so the
                    // title and list item span the full width.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Figma.Title.View(
                            state = Figma.Title.Model.State.simpleState(
                                text = stringResource(R.string.M),
                            )
                        )

                        // The ender combines a label showing
                        // state.competitionModeInfo.competitionMode with a chevron. Both send
                        // showMatchTypeConfigurator, each through its own helper.
                        Figma.ListItem.showListItem(
                            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                                icon = GardatorIcon.sportsclubsMatchType24
                            ),
                            content = Figma.ListItem.Model.Content.createLabelContent(
                                labelText = stringResource(R.string.q0)
                            ),
                            ender = Figma.ListItem.Model.Ender.createCompoundEnder(
                                Figma.ListItem.Model.Ender.createLabelEnder(
                                    text = state.competitionModeInfo.competitionMode,
                                    action = { dispatchShowMatchTypeConfigurator(dispatcher) },
                                ),
                                Figma.ListItem.Model.Ender.createChevronEnder(
                                    action = { dispatchShowMatchTypeConfiguratorFromEnder(dispatcher) }
                                )
                            )
                        )
                    }

                    // The warning alert is composed only while coherenceError is non-null. Its
                    // text is the error string itself.
                    state.coherenceError?.let {
                        GardatorAlert(
                            modifier = Modifier.padding(horizontal = space16),
                            text = it,
                            type = GardatorAlertType.warning
                        )
                    }

                    Spacer(Modifier.weight(1f))

                }
                // The button lies outside the scrolling column, so it stays pinned to BottomCenter
                // however far the form is scrolled. It accepts taps only while state.isFormReady
                // is true.
                GardatorButton(
                    text = stringResource(R.string.t),
                    modifier = Modifier
                        .padding(horizontal = space16)
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(1f),
                    style = ButtonStyle.EnergyPrimary,
                    enabled = state.isFormReady,
                    onClick = { dispatchDoneAction(dispatcher) }
                )
            }
        }
    }
}

/**
 * Shared row builder for properties whose value is a CommunityMatchPropertyFilledData. A null data
 * is passed straight to CommunityPropertyItemView. When filled content is drawn, the value is cast
 * back to CommunityMatchPropertyFilledData and shown as the given icon with its title and
 * subtitle. A tap always sends the fixed action given here.
 */
@Composable
private fun showMatchPropertyItem(
    title: String,
    data: CommunityMatchPropertyFilledData?,
    icon: GardatorIcon,
    action: UploadScoreCommunityMatchViewAction,
    dispatcher: (UploadScoreCommunityMatchViewAction) -> Unit
) {

    CommunityPropertyItemView(
        name = title,
        value = data,
        onClick = { dispatch(dispatcher, action) },
        filledContent = {
            it as CommunityMatchPropertyFilledData
            Figma.ListItem.showListItem(
                artwork = Figma.ListItem.Model.Artwork.createIconArtwork(icon),
                content = Figma.ListItem.Model.Content.createLabelDetailContent(it.title, it.subtitle)
            )
        }
    )
}

/**
 * Generic forwarder used by showMatchPropertyItem, so each row's click lambda sends the action
 * that row was built with.
 */
private fun dispatch(
    dispatcher: (UploadScoreCommunityMatchViewAction) -> Unit,
    action: UploadScoreCommunityMatchViewAction
) {
    dispatcher(action)
}

/**
 * The helpers below each send one fixed action. This one sends tapClose from the navigation bar's
 * close control.
 */
private fun dispatchCloseAction(
    dispatcher: (UploadScoreCommunityMatchViewAction) -> Unit
) {
    dispatcher(UploadScoreCommunityMatchViewAction.tapClose)
}

/**
 * Sent by the bottom button. The button can only fire it while the form is ready.
 */
private fun dispatchDoneAction(
    dispatcher: (UploadScoreCommunityMatchViewAction) -> Unit
) {
    dispatcher(UploadScoreCommunityMatchViewAction.doneButtonPressed)
}

/**
 * Sent when the players row is tapped, whether or not it already holds a value.
 */
private fun dispatchShowPlayersPicker(
    dispatcher: (UploadScoreCommunityMatchViewAction) -> Unit
) {
    dispatcher(UploadScoreCommunityMatchViewAction.showPlayersPicker)
}

/**
 * Sent by the label part of the match type ender.
 */
private fun dispatchShowMatchTypeConfigurator(
    dispatcher: (UploadScoreCommunityMatchViewAction) -> Unit
) {
    dispatcher(UploadScoreCommunityMatchViewAction.showMatchTypeConfigurator)
}

/**
 * Sends the same showMatchTypeConfigurator action as the label helper, so tapping the chevron and
 * tapping the label have the same effect.
 */
private fun dispatchShowMatchTypeConfiguratorFromEnder(
    dispatcher: (UploadScoreCommunityMatchViewAction) -> Unit
) {
    dispatcher(UploadScoreCommunityMatchViewAction.showMatchTypeConfigurator)
}
