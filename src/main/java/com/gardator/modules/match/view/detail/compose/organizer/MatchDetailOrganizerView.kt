/*
 * Renders the organizer section of a match detail screen from an observed status and sends every
 * user tap back as a view action through the caller's dispatcher. MatchDetailOrganizer picks
 * between nothing, a loading placeholder and the full content, which stacks a divider, optional
 * notes, the organizer profile and LocationCard. LocationCard is stateless: it only shows the two
 * strings it is given and forwards the button tap.
 */
package com.gardator.modules.match.view.detail.compose.organizer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerViewAction
import androidx.compose.material.CircularProgressIndicator
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Composable
fun MatchDetailOrganizer(
    status: LiveData<MatchDetailOrganizerStatus>,
    dispatcher: (MatchDetailOrganizerViewAction) -> Unit
) {
    // Nothing is composed, nor lifecycle effects registered, until a status is available
    val s = status.observeAsState().value ?: return
    // The notShown branch composes nothing, but the OnStart and OnStop calls below still run for
    // it, because they sit outside this when.
    when (s) {
        MatchDetailOrganizerStatus.notShown -> Unit
        // The fixed 153.dp height keeps a placeholder of steady size while the spinner shows.
        MatchDetailOrganizerStatus.notInitialized -> card(
            modifier = Modifier
                .height(153.dp)
                .fillMaxWidth()
                .padding(horizontal = space16),
        ) {
            CircularProgressIndicator()
        }
        is MatchDetailOrganizerStatus.initialized -> s.item.apply {
            // spacedBy puts space24 between each pair of children, so a hidden notes block removes
            // its gap as well.
            Column(
                verticalArrangement = Arrangement.spacedBy(space24),
                horizontalAlignment = Alignment.Start
            ) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = solidColorsLocal.current.background.background3.color
                )
                // When notesVisible is false the notes editor is left out entirely, and no notes
                // action can be dispatched.
                if (notesVisible) {
                    MatchDetailNotes(
                        notes = notes,
                        canEditNotes = this@apply.notesEditable,
                        onNotesChanged = {
                            if (s.item.notes != it) {
                                dispatcher(MatchDetailOrganizerViewAction.endEditingNotes(it))
                            }
                        }
                    )
                }
                OrganizerProfile(
                    playerName = organizerFullName,
                    playerSurname = profileImage,
                    onViewProfileButtonPressed = { dispatcher(MatchDetailOrganizerViewAction.profileButtonPressed) }
                )
                LocationCard(
                    locationName = locationName,
                    locationAddress = locationAddress,
                    onTapLocation = { dispatcher(MatchDetailOrganizerViewAction.locationButtonPressed) }
                )
            }
        }
    }
    // These lines follow the when, so they run for every non-null status whichever branch was
    // taken. The subscribe and unsubscribe actions are handed to OnStart and OnStop.
    OnStart { dispatcher(MatchDetailOrganizerViewAction.subscribe) }
    OnStop { dispatcher(MatchDetailOrganizerViewAction.unsubscribe) }
}

@Composable
fun LocationCard(
    locationName: String,
    locationAddress: String,
    onTapLocation: () -> Unit
) {
    // The height is fixed at 72.dp with no corner rounding, so the one-line texts below are meant
    // to fit this row.
    card(
        cornerRadius = 0.dp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = space16)
            .height(72.dp),
    ) {
        Row(
            modifier = Modifier.padding(space16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column all the width the icon button leaves, so long names
            // or addresses shrink instead of pushing the button off.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .width(0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each line is cut to a single line with an ellipsis, which keeps both texts
                // inside the fixed card height.
                Text(
                    text = locationName,
                    font = fontsLocal.current.header.headerS,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = locationAddress,
                    font = fontsLocal.current.detail.detailS,
                    color = solidColorsLocal.current.content.content2,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // Only this button calls onTapLocation. Tapping the texts does nothing.
            IconButton(
                onClick = onTapLocation
            ) {
                GardatorColoredIcon(
                    icon = GardatorIcon.interfaceLocation24,
                    contentDescription = "pin"
                )
            }
        }
    }
}
