/*
 * Renders the empty state of the profile's level-progress graph: a full-width card with a sample
 * chart, a heading, a centered description and a call-to-action button stacked in one centered
 * column. Interactions leave the view only through the dispatchAction callback, which goes to both
 * the chart and the button. The composable keeps no state of its own, so the caller decides what
 * each action does.
 */
package com.gardator.modules.profile.profile.levelProgress.view.graph

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.levelProgress.view.chart.LevelProgressChartView
import com.gardator.modules.profile.profile.model.GraphViewState
import com.gardator.modules.profile.profile.model.LevelProgressData
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.synedor.compose.components.card
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space12

import kotlin.Unit

/**
 * The same dispatchAction lambda reaches two consumers: it is forwarded unchanged to the chart and
 * wrapped by the button's onClick.
 */
@Composable
fun ProfileLevelProgressGraphEmptyView(dispatchAction: (action: ProfileLevelProgressAction) -> Unit) {
    // Two layers of space16 padding: this one insets the card from the screen edges, and the
    // Column's padding insets the content from the card's own edges.
    Box(modifier = Modifier.padding(horizontal = space16)) {
        card(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The chart inside gets fixed sample data, fixed flags and colours from
            // solidColorsLocal, and a fixed height of 120.dp, so it looks the same for every user.
            Column(
                modifier = Modifier.padding(horizontal = space16, vertical = space16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Placeholder chart shown while the user has no level history yet
                LevelProgressChartView(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space24)
                        .height(120.dp),
                    solidColorsLocal.current.semantic.info,
                    solidColorsLocal.current.content.content2,
                    solidColorsLocal.current.border.border1,
                    LevelProgressData.examplePlaceholder,
                    false,
                    false,
                    false,
                    true,
                    true,
                    GraphViewState(3, 1f, 1f),
                    dispatchAction,
                )
                Spacer(modifier = Modifier.height(space8))
                Text(
                    text = stringResource(id = R.string.profile_level_progress_track_your_evolution),
                    style = TextStyle.gardator.headerXS
                )
                Spacer(modifier = Modifier.height(space8))
                // TextAlign.Center is needed because the column's CenterHorizontally only centers
                // the text block, not the lines of a description that wraps.
                Text(
                    text = stringResource(id = R.string.profile_level_progress_setup_your_level),
                    textAlign = TextAlign.Center,
                    style = TextStyle.gardator.bodyS70
                )
                Spacer(modifier = Modifier.height(space12))
                // onClick changes nothing locally; whether the screen leaves this empty state
                // depends on how the caller handles startLevelling.
                GardatorButton(
                    text = stringResource(id = R.string.profile_level_progress_start_leveling),
                    style = ButtonStyle.EnergyPrimaryS,
                    onClick = { dispatchAction(ProfileLevelProgressAction.startLevelling) })
            }
        }
    }
}

@Composable
private fun ProfileLevelProgressEmptyChartViewPreview() {
    // An empty lambda drops every dispatched action, so the button does nothing in this rendering.
    ProfileLevelProgressGraphEmptyView {}
}
