/*
 * Shows a danger-coloured cancel row inside a bordered card when the observed state is shown, and
 * nothing when it is notShown. A tap on the row or on its chevron sends the same onTapButton
 * action to the dispatcher. The lifecycle hooks at the end send subscribe on start and unsubscribe
 * on stop, so whoever handles the dispatcher can start and stop the updates behind the LiveData.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.match.R
import com.gardator.modules.match.model.detail.MatchDetailCancelButtonViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailCancelButtonViewState
import com.synedor.compose.components.card
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space4
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

//region data
@Suppress("FunctionName")
@Composable
internal fun MatchDetailCancelButton(
        status: LiveData<MatchDetailCancelButtonViewState>,
        dispatcher: (MatchDetailCancelButtonViewAction) -> Unit
) {
    // While the LiveData holds no value the function returns here, so nothing below is composed,
    // including the OnStart and OnStop hooks.
    val vxStatus = status.observeAsState().value ?: return
    // One danger colour is shared by the icon, the label and the chevron, so the whole row is
    // tinted alike.
    val textColor = solidColorsLocal.current.semantic.danger
    when (vxStatus) {
        MatchDetailCancelButtonViewState.shown -> {
            // The card gets a null onClick, so taps are handled only by the list item inside it.
            card(
                    onClick = null,
                    border = BorderStroke(width = 1.dp, solidColorsLocal.current.border.danger.color),
            ) {
                Box(
                        modifier = Modifier.padding(vertical = space4),
                        contentAlignment = Alignment.Center
                ) {
                    Figma.ListItem.showListItem(
                            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                                    icon = GardatorIcon.alertsSlash24,
                                    color = textColor
                            ),
                            content = Figma.ListItem.Model.Content.createLabelContent(labelText = stringResource(R.string.v2), colorToken = textColor),
                            ender = Figma.ListItem.Model.Ender.createChevronEnder(textColor) {
                                dispatcher(MatchDetailCancelButtonViewAction.onTapButton)
                            },
                            action = { dispatcher(MatchDetailCancelButtonViewAction.onTapButton) }
                    )
                }
            }
        }
        // The notShown state draws nothing, but composition still goes on to the lifecycle hooks
        // below.
        MatchDetailCancelButtonViewState.notShown -> Unit //Empty
    }

    // These hooks come after the when, so they are set up in both the shown and notShown states
    // once a value exists.
    OnStart { dispatcher(MatchDetailCancelButtonViewAction.subscribe) }
    OnStop { dispatcher(MatchDetailCancelButtonViewAction.unsubscribe) }
}
//endregion
