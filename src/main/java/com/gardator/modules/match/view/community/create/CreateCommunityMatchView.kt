/*
 * Draws the community match form from a LiveData view state and turns every tap or switch change
 * into a CreateCommunityMatchViewAction for the dispatcher; the view keeps no state of its own.
 * The sport, date and location rows go through PropertyRow, which fills a property cell with an
 * icon, a title and a subtitle. The players row uses the same property cell but fills it with a
 * players row. The done button sits over the bottom of a scrolling column, so the column pads its
 * bottom to keep its last rows clear of the button.
 */
package com.gardator.modules.match.view.community.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.model.CommunityMatchPlayersItem
import com.gardator.modules.match.view.community.score.CommunityMatchPlayersRow
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.community.CommunityPropertyItemView
import com.synedor.compose.components.loadingView
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.height56
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createCompoundEnder
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.createLabelEnder
import com.synedor.figma.listItem.createSwitchEnder
import com.synedor.figma.listItem.showListItem

/**
 * The community match form: sport, players, date and location rows, the match type, the
 * visibility and court-booked switches, and the done button, enabled once the form is ready.
 */
@Composable
fun createCommunityMatchView(
    viewState: LiveData<CreateCommunityMatchViewState>,
    dispatcher: (CreateCommunityMatchViewAction) -> Unit
) {
    // The state is null until the LiveData first emits, and returning then draws nothing rather
    // than a half-empty form.
    val state = viewState.observeAsState().value ?: return
    // The whole screen sits inside loadingView, which is driven by the state's isLoading flag.
    loadingView(state.isLoading) {
        // Closing dispatches backButtonpressed, so the presenter decides what leaving the form
        // means.
        GardatorNavigationBar(
            titleText = stringResource(R.string.match_community_create_title),
            navOnClose = { dispatcher(CreateCommunityMatchViewAction.backButtonpressed) },
        ) {
            // The Box stacks the done button over the scrolling column so the button can align to
            // the bottom centre.
            Box(modifier = Modifier.padding(bottom = space16)) {
                // The bottom padding of space16 plus height56 matches the button's height and
                // margin, so the last row can scroll out from under the button instead of ending
                // hidden behind it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = space16, end = space16, bottom = space16 + height56)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(space12)
                ) {
                    // The row's value is the nullable sportSelected, and a tap only asks the
                    // presenter to open the sport picker.
                    PropertyRow(stringResource(R.string.w0), state.sportSelected, GardatorIcon.sportsclubsSport24) {
                        dispatcher(CreateCommunityMatchViewAction.showSportPicker)
                    }
                    // The players row uses the property cell directly because its filled content
                    // is a players row, not a title and subtitle. The cast requires
                    // playersSelected to hold a CommunityMatchPlayersItem whenever it is filled.
                    CommunityPropertyItemView(
                        name = stringResource(R.string.v0),
                        value = state.playersSelected,
                        onClick = { dispatcher(CreateCommunityMatchViewAction.showPlayersPicker) },
                        filledContent = { CommunityMatchPlayersRow.content(it as CommunityMatchPlayersItem) }
                    )
                    // The date row shows dateTimeSelection, and a tap asks for the date and time
                    // picker.
                    PropertyRow(stringResource(R.string.v), state.dateTimeSelection, GardatorIcon.interfaceClock24) {
                        dispatcher(CreateCommunityMatchViewAction.showDateTimePicker)
                    }
                    // The location row shows locationSelected, and a tap asks for the location
                    // picker.
                    PropertyRow(stringResource(R.string.x), state.locationSelected, GardatorIcon.interfaceLocation24) {
                        dispatcher(CreateCommunityMatchViewAction.showLocationPicker)
                    }
                    // Only the chevron carries an action: the label ender shows competitionMode
                    // with a null action, so tapping the text itself does nothing.
                    Figma.ListItem.showListItem(
                        artwork = Figma.ListItem.Model.Artwork.createIconArtwork(icon = GardatorIcon.sportsclubsMatchType24),
                        content = Figma.ListItem.Model.Content.createLabelContent(stringResource(R.string.q0)),
                        ender = Figma.ListItem.Model.Ender.createCompoundEnder(
                            Figma.ListItem.Model.Ender.createLabelEnder(text = state.competitionModeInfo.competitionMode, action = null),
                            Figma.ListItem.Model.Ender.createChevronEnder(action = { dispatcher(CreateCommunityMatchViewAction.showMatchTypeConfigurator) })
                        )
                    )
                    // The switch is bound to isMatchPrivate and only dispatches the new value. It
                    // changes position once the presenter sends back a state with that value.
                    Figma.ListItem.showListItem(
                        content = Figma.ListItem.Model.Content.createLabelContent(stringResource(R.string.match_community_create_private)),
                        ender = Figma.ListItem.Model.Ender.createSwitchEnder(isChecked = state.isMatchPrivate) {
                            dispatcher(CreateCommunityMatchViewAction.changedMatchVisibility(it))
                        }
                    )
                    // This switch follows the same round trip through the state, using
                    // isCourtBooked and changedCourtBooked.
                    Figma.ListItem.showListItem(
                        content = Figma.ListItem.Model.Content.createLabelContent(stringResource(R.string.match_community_create_court_booked)),
                        ender = Figma.ListItem.Model.Ender.createSwitchEnder(isChecked = state.isCourtBooked) {
                            dispatcher(CreateCommunityMatchViewAction.changedCourtBooked(it))
                        }
                    )
                    // A warning alert ends the column only while alertMessage is non-null.
                    state.alertMessage?.let { GardatorAlert(text = it, type = GardatorAlertType.warning) }
                }
                // The button is aligned inside the Box, not the Column, so it stays fixed while
                // the form scrolls. It is enabled only when isFormReady is true.
                GardatorButton(
                    modifier = Modifier.padding(horizontal = space16).align(Alignment.BottomCenter).fillMaxWidth(),
                    text = stringResource(R.string.t),
                    style = ButtonStyle.EnergyPrimary,
                    enabled = state.isFormReady,
                    onClick = { dispatcher(CreateCommunityMatchViewAction.doneButtonPressed) }
                )
            }
        }
    }
}

/**
 * Shared row for properties whose filled content is the given icon with a title and subtitle; data
 * is null while nothing is picked.
 */
@Composable
private fun PropertyRow(title: String, data: CommunityMatchPropertyFilledData?, icon: GardatorIcon, onClick: () -> Unit) {
    CommunityPropertyItemView(name = title, value = data, onClick = onClick) {
        // The cast smart-casts the filled-content parameter, so its title and subtitle can be read
        // below; it holds because data is the value handed in.
        it as CommunityMatchPropertyFilledData
        Figma.ListItem.showListItem(
            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(icon),
            content = Figma.ListItem.Model.Content.createLabelDetailContent(it.title, it.subtitle)
        )
    }
}
