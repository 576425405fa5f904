/*
 * Draws the introductory step of the league reschedule flow in Jetpack Compose: a title and
 * subtitle, a bordered card of three icon-labelled list items separated by dividers, and two
 * full-width buttons. The composable keeps no state of its own and only reads theme values from
 * composition locals and resources. Moving forward goes through the caller's dispatch callback,
 * while closing is handled locally by finishing the hosting Activity.
 */
package com.gardator.modules.match.view.reschedule

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createResourceArtwork
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.listItem.smallSize
import com.synedor.figma.listItem.createLabelContent
import com.synedor.foundation.toTextStyle

@Composable
fun RescheduleLeagueInfoStep(dispatch: (RescheduleLeagueDateSelectorViewAction) -> Unit) {
    // The context is captured during composition because LocalContext.current is composable and
    // cannot be read inside the onClick lambda, which runs outside composition.
    val context = LocalContext.current

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(space16)
    ) {
        // The extra 28 dp top padding adds to the outer column's spacing and pushes the title down
        // from the top edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16)
                .padding(top = 28.dp),
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.reschedule_league_info_title),
                style = fontsLocal.current.header.headerL.toTextStyle(color = solidColorsLocal.current.content.content1),
            )
            Text(
                text = stringResource(R.string.reschedule_league_info_subtitle),
                style = fontsLocal.current.body.bodyM.toTextStyle(color = solidColorsLocal.current.content.content1),
            )
        }
        // applyViewStyle is chained after padding, so the rounded border is drawn inside the 16
        // horizontal inset rather than at the screen edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16)
                .applyViewStyle(style = ViewStyle.RoundedBorderedMedium10),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each item pairs a label string with a small resource icon. The three items differ
            // only in their string and drawable resources.
            Figma.ListItem.showListItem(
                content = Figma.ListItem.Model.Content.createLabelContent(
                    stringResource(R.string.reschedule_league_info_first_item)
                ),
                artwork = Figma.ListItem.Model.Artwork.createResourceArtwork(
                    R.drawable.reschedule_league_info_first_icon,
                    Figma.ListItem.Model.Artwork.Size.smallSize()
                )
            )
            // Dividers sit only between items, so three rows get two separators, with none above
            // the first row or below the last.
            Divider(
                color = solidColorsLocal.current.border.border1.color
            )
            Figma.ListItem.showListItem(
                content = Figma.ListItem.Model.Content.createLabelContent(
                    stringResource(R.string.reschedule_league_info_second_item)
                ),
                artwork = Figma.ListItem.Model.Artwork.createResourceArtwork(
                    com.synedor.R.drawable.reschedule_league_info_second_icon,
                    Figma.ListItem.Model.Artwork.Size.smallSize()
                )
            )
            Divider(
                color = solidColorsLocal.current.border.border1.color
            )
            Figma.ListItem.showListItem(
                content = Figma.ListItem.Model.Content.createLabelContent(
                    stringResource(R.string.reschedule_league_info_third_item)
                ),
                artwork = Figma.ListItem.Model.Artwork.createResourceArtwork(
                    com.synedor.R.drawable.reschedule_league_info_third_icon,
                    Figma.ListItem.Model.Artwork.Size.smallSize()
                )
            )
        }
        // Padding is applied on every side here, so the last button also keeps a 16 inset from the
        // bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(space16),
            verticalArrangement = Arrangement.spacedBy(space12),
            horizontalAlignment = Alignment.Start
        ) {
            GardatorButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.reschedule_league_info_select_date_button),
                style = ButtonStyle.EnergyPrimary,
                onClick = {
                    dispatch(RescheduleLeagueDateSelectorViewAction.goToDateSelector)
                },
            )
            // The as? cast turns the tap into a no-op when the context is not an Activity, for
            // example a ContextWrapper. Otherwise the whole hosting Activity is finished, and no
            // action is dispatched.
            GardatorButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.reschedule_league_info_close_button),
                style = ButtonStyle.EnergyTertiary,
                onClick = {
                    (context as? Activity)?.finish()
                },
            )
        }
    }
}
