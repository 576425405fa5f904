/*
 * Renders the match-type card of a match detail screen from an observed LiveData status.
 * MatchDetailMatchType picks one of three views: nothing, an empty placeholder card, or a filled
 * card. The filled card shows a list item with the type name and level description. When a
 * confidence value exists, it also shows a MatchTypeLabel, which pairs MatchTypeIndicator's
 * percentage badge and marker bar with a text label. User input and lifecycle events leave only as
 * MatchDetailMatchTypeViewAction values passed to the dispatcher.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.model.levelDescriptionResId
import com.gardator.common_utils.model.nameResId
import com.gardator.foundation.extension.isLessThan
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeViewAction
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createDetailLabelContent
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.noneEnder
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.toTextStyle
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop
import com.synedor.utils.getString

@Composable
fun MatchTypeIndicator(
    level: Double
) {
    // Colours come from the theme's composition local, so the badge follows whatever palette is
    // active.
    val tokens = solidColorsLocal.current

    // The sign of level drives both the badge colour and the marker drawable below. Negative
    // values use the highlight pair, and zero or positive values use the accent pair.
    val backgroundColor = if (level.isLessThan(0.0)) {
        tokens.semantic.highlight
    } else {
        tokens.semantic.accent
    }

    val drawable = if (level.isLessThan(0.0)) {
        com.synedor.R.drawable.x2
    } else {
        com.synedor.R.drawable.w2
    }

    // Level is treated as a fraction for display. For example, 0.42 becomes 42, and toInt
    // truncates toward zero, so -0.257 becomes -25.
    val textLevel = (level * 100).toInt()
    // Horizontal position of the marker along the bar
    val levelWithSight = level * 16

    // The fixed 44.dp width bounds the badge, which uses fillMaxWidth, and the bar stacked beneath
    // it.
    Column(
        verticalArrangement = Arrangement.spacedBy(space4),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .width(44.dp)
    ) {
        // The badge clips before colouring and padding, so the background takes the rounded shape.
        // maxLines = 1 keeps long negative values from wrapping.
        Text(
            text = "$textLevel%",
            modifier = Modifier
                .clip(RoundedCornerShape(space4))
                .applySolidColor(backgroundColor)
                .padding(horizontal = space4, vertical = 1.dp)
                .fillMaxWidth(),
            style = fontsLocal.current.detail.detailS.toTextStyle(tokens.content.content1),
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        Box(
            contentAlignment = Alignment.TopCenter
        ) {
            // The horizontal padding insets the bar from the edges of the marker box.
            Box(
                modifier = Modifier
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // This is a 6.dp-high rounded track that fills the padded width.
                Box(
                    modifier = Modifier
                        .height(6.dp)
                        .clip(RoundedCornerShape(space4))
                        .background(Color.Gardator.blue)
                        .fillMaxWidth()
                )
            }
            // Drawn after the bar so the marker sits on top of it. The offset is measured from the
            // bar's centre, so level 0.5 moves it 8.dp right and a negative level moves it
            // left.
            Image(
                painter = painterResource(id = drawable),
                contentDescription = null,
                modifier = Modifier.offset(x = levelWithSight.dp, y = 1.dp)
            )
        }
    }
}

@Composable
fun MatchTypeLabel(level: Double, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    // This uses the same sign rule as MatchTypeIndicator, so the label text always agrees with the
    // badge colour and marker.
    val label = if (level.isLessThan(0.0)) {
        com.gardator.modules.match.R.string.z2
    } else {
        com.gardator.modules.match.R.string.A2
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(space8),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        MatchTypeIndicator(level = level)

        Text(text= stringResource(id = label), font = fontsLocal.current.detail.detailS)

        // The weighted spacer takes all leftover row width, pushing the optional info icon to the
        // trailing edge.
        Spacer(modifier = Modifier.weight(1f))

        // The info icon is added only when a callback is supplied. Tapping it invokes that
        // callback.
        onClick?.let {
            Image(
                painter = painterResource(id = com.synedor.R.drawable.N2),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = { it() })
            )
        }
    }
}

@Composable
fun MatchDetailMatchType(
    status: LiveData<MatchDetailMatchTypeStatus>,
    dispatcher: (MatchDetailMatchTypeViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData has emitted. In that case the trailing elvis
    // returns early, and neither OnStart nor OnStop is registered. The let block itself yields
    // Unit for every status, so the elvis fires only on null.
    status.observeAsState().value?.let {
        when (it) {
            is MatchDetailMatchTypeStatus.notShown -> {
                // Do nothing, the view is not displayed.
            }

            is MatchDetailMatchTypeStatus.notInitialized -> {
                // The placeholder card has empty content and a fixed height, reserving space while
                // the data is not ready.
                card(
                    modifier = Modifier
                        .height(76.dp)
                        .fillMaxWidth()
                ) {
                }
            }

            is MatchDetailMatchTypeStatus.initialized -> {
                // Because let is inline, each return here leaves the whole composable if the type,
                // its name resource or its level resource is missing. Nothing is drawn, and the
                // subscribe/unsubscribe hooks below are skipped for that composition.
                val matchType = it.item.type ?: return
                @StringRes val matchTypeDescriptionId = matchType.nameResId() ?: return
                @StringRes val levelDescriptionId = matchType.levelDescriptionResId() ?: return

                // A null onClick leaves the card non-pressable. The ender below reads the same
                // userInteractionEnabled flag, so a chevron appears exactly when the card can be
                // pressed.
                card(
                    onClick = if (it.item.userInteractionEnabled) {
                        { dispatchCardPressed(dispatcher) }
                    } else {
                        null
                    },
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The detail text and label text are resolved from the two resource ids
                        // checked above.
                        Figma.ListItem.showListItem(
                            content = Figma.ListItem.Model.Content.createDetailLabelContent(
                                detailText = getString(matchTypeDescriptionId),
                                labelText = getString(levelDescriptionId)
                            ),
                            ender = if (it.item.userInteractionEnabled) {
                                Figma.ListItem.Model.Ender.createChevronEnder(action = null)
                            } else {
                                Figma.ListItem.Model.Ender.noneEnder()
                            }
                        )

                        // The confidence value is passed on unchanged as level. MatchTypeIndicator
                        // multiplies it by 100 for the badge text and by 16 for the marker offset
                        // in dp.
                        it.item.confidencePercentage?.let { level ->
                            MatchTypeLabel(
                                level = level.toDouble(),
                                modifier = Modifier
                                    .padding(horizontal = space12)
                                    .padding(bottom = space12),
                                onClick = {
                                    dispatcher(MatchDetailMatchTypeViewAction.infoButtonPressed)
                                }
                            )
                        }
                    }
                }
            }
        }
    } ?: return

    // Subscribe is dispatched on start and unsubscribe on stop, pairing the data feed with the
    // visible lifecycle of this composable.
    OnStart {
        dispatchSubscribe(dispatcher)
    }

    OnStop {
        dispatchUnsubscribe(dispatcher)
    }
}

/**
 * This wrapper keeps the card's click lambda down to a single dispatch of cardPressed.
 */
private fun dispatchCardPressed(dispatcher: (MatchDetailMatchTypeViewAction) -> Unit) {
    dispatcher(MatchDetailMatchTypeViewAction.cardPressed)
}

private fun dispatchSubscribe(dispatcher: (MatchDetailMatchTypeViewAction) -> Unit) {
    dispatcher(MatchDetailMatchTypeViewAction.subscribe)
}

private fun dispatchUnsubscribe(dispatcher: (MatchDetailMatchTypeViewAction) -> Unit) {
    dispatcher(MatchDetailMatchTypeViewAction.unsubscribe)
}
