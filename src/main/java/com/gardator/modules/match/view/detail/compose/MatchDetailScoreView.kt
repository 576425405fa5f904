/*
 * Renders a match's score section from a LiveData status, showing nothing, a fixed-height
 * placeholder card, or a titled score table. scoreSection observes the status, builds the title,
 * and sends edit taps and lifecycle events to the dispatcher as MatchDetailScoreViewAction values.
 * scoreTable lays out a header row and then one row per team, built from teamLabel and scoreCell.
 * Every header title, team label and score cell takes an equal weight, so the headers line up with
 * the cells only when titleColumns has exactly one more entry than each team's scores list.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.gardator.modules.match.model.detail.MatchDetailScoreViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailScoreStatus
import com.synedor.R
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.stroke1
import com.synedor.figma.Figma
import com.synedor.figma.title.actionableEnder
import com.synedor.figma.title.noEnder
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.foundation.border
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop
import com.synedor.utils.getString

/**
 * One fixed height for every score cell, so all team rows are equally tall whatever the text size.
 */
private val cellSize = 50.dp

@Composable
fun scoreSection(
    state: LiveData<MatchDetailScoreStatus>,
    dispatcher: (MatchDetailScoreViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData holds a value, and this return leaves the
    // whole composable, so the OnStart and OnStop hooks below are not composed until a status
    // arrives.
    when (val s = state.observeAsState().value ?: return) {
        MatchDetailScoreStatus.notShown -> {
        }
        MatchDetailScoreStatus.notInitialized -> {
            // The empty card at 191dp keeps space reserved while the data is not yet ready.
            card(
                modifier = Modifier
                    .height(191.dp)
                    .fillMaxWidth()
                    .padding(horizontal = space16)
            ) {
            }
        }
        is MatchDetailScoreStatus.initialized -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(space16),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The edit action appears only when showEdit is set, and tapping it sends
                // editPressed through the same dispatcher.
                val ender = if (s.item.showEdit) {
                    Figma.Title.Model.Ender.actionableEnder(
                        getString(com.gardator.common_utils.R.string.button_text_edit)
                    ) { dispatcher(MatchDetailScoreViewAction.editPressed) }
                } else {
                    Figma.Title.Model.Ender.noEnder()
                }
                Figma.Title.View(
                    state = Figma.Title.Model.State.simpleState(
                        getString(com.gardator.modules.match.R.string.section_score_title),
                        ender
                    )
                )
                // Both lists go straight to the table, and their sizes decide how the columns line
                // up.
                scoreTable(s.item.scores, s.item.titleColumns)
            }
        }
    }
    // Subscribing and unsubscribing are sent as actions, so whatever owns the dispatcher does the
    // actual work.
    OnStart {
        dispatcher(MatchDetailScoreViewAction.subscribe)
    }
    OnStop {
        dispatcher(MatchDetailScoreViewAction.unsubscribe)
    }
}

@Composable
fun scoreTable(
    teamScores: List<MatchTeamScoreItem>,
    titleColumns: List<String>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = space16),
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.Start
    ) {
        // Each title gets weight 1, matching one team-label or score column below.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            titleColumns.forEach {
                Text(
                    text = it,
                    font = fontsLocal.current.body.bodyM,
                    color = solidColorsLocal.current.content.content2,
                    modifier = Modifier.weight(1.0f),
                    textAlign = TextAlign.Center
                )
            }
        }
        // The team rows sit inside one rounded bordered block that is separate from the header
        // row.
        Column(
            modifier = Modifier
                .border(
                    token = solidColorsLocal.current.background.background1,
                    shape = RoundedCornerShape(space8)
                ),
            horizontalAlignment = Alignment.Start
        ) {
            teamScores.forEach { team ->
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label takes one weight share, the same width as the first header column.
                    teamLabel(
                        name = team.name,
                        showChampion = team.winner,
                        modifier = Modifier.weight(1.0f)
                    )
                    // For scores [3, null], this draws "3" in the normal content color and "0" in
                    // the disabled color.
                    team.scores.forEach {
                        // Missing scores are shown as a highlighted "0"
                        scoreCell(
                            text = it?.toString() ?: "0",
                            modifier = Modifier.weight(1.0f),
                            disabled = it == null
                        )
                    }
                }
                // Rows are compared by name, so with teams A and B only A's row gets a divider,
                // and any row whose name matches the last team's name also gets none.
                if (team.name != teamScores.last().name) {
                    Divider()
                }
            }
        }
    }
}

@Composable
fun scoreCell(
    text: String,
    modifier: Modifier = Modifier,
    disabled: Boolean = false
) {
    // A disabled cell changes only its text color; its size and divider stay the same.
    val color = if (disabled) {
        solidColorsLocal.current.contentStates.disabled
    } else {
        solidColorsLocal.current.content.content1
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = modifier.height(cellSize)
    ) {
        // A one-stroke vertical line on the left edge of each cell separates it from the label or
        // the previous score.
        Divider(
            modifier = Modifier
                .fillMaxHeight()
                .width(stroke1),
            color = solidColorsLocal.current.background.background1.color
        )
        Text(
            text = text,
            font = fontsLocal.current.header.headerM,
            modifier = Modifier.fillMaxWidth(),
            color = color,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun teamLabel(
    name: String,
    showChampion: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.padding(start = space8)
    ) {
        Text(
            text = name,
            font = fontsLocal.current.body.bodyM,
            modifier = Modifier.padding(horizontal = space16)
        )
        // The winner icon has a null contentDescription, so accessibility services pass over it
        // and only the name is read.
        if (showChampion) {
            Image(
                painter = painterResource(id = R.drawable.ic_winner),
                contentDescription = null,
                modifier = Modifier.size(space24)
            )
        }
    }
}
