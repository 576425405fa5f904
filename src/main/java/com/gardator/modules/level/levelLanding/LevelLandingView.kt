/*
 * Renders the level landing screen from a LiveData of LevelLandingViewState and sends user actions
 * back through the dispatch callback. LevelLanding only forwards to LevelLandingContent, which
 * observes the state and draws nothing until a value exists. It then layers two children in one
 * Box: a scrolling column with the heading, a card holding the arc progress and the animated title
 * and subtitle, and the optional level slider, plus a second column that pins the confirm button
 * to the bottom. Slider moves dispatch adjustLevel, and the button dispatches confirm, both using
 * values read from the current view state.
 */
package com.gardator.modules.level.levelLanding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.level.R
import com.synedor.R as GardatorR
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.height56
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

import unnamed.ArcProgressbar

/**
 * Level Landing to show the Level details.
 */
@Composable
fun LevelLanding(data: LiveData<LevelLandingViewState>, dispatch: (LevelLandingViewAction) -> Unit) {
    LevelLandingContent(data, dispatch)
}

@Composable
private fun LevelLandingContent(data: LiveData<LevelLandingViewState>, dispatch: (LevelLandingViewAction) -> Unit) {
    // observeAsState is called without an initial value, so state.value stays null until the
    // LiveData has emitted at least once.
    val state = data.observeAsState()
    // Created outside the null check and remembered, so the scroll position survives state updates
    // and recompositions.
    val scrollState = rememberScrollState()

    // While no state has arrived, the whole screen, including the confirm button, is left out.
    state.value?.let { viewState ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painter = painterResource(id = GardatorR.drawable.Q1),
                    contentScale = ContentScale.Crop
                )
                .padding(space16),
            contentAlignment = Alignment.Center
        ) {
            // The bottom padding of height56 plus space16 keeps scrolled content out of the strip
            // where the second Column draws the confirm button over this one.
            Column(
                modifier = Modifier
                    .padding(bottom = height56 + space16)
                    .verticalScroll(scrollState)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(space16),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = stringResource(id = R.string.F),
                    modifier = Modifier.padding(vertical = space8),
                    font = fontsLocal.current.header.headerM,
                    color = solidColorsLocal.current.content.content1
                )

                card(
                    color = solidColorsLocal.current.background.background1,
                    onClick = null,
                    border = BorderStroke(1.dp, solidColorsLocal.current.border.border1.color),
                    cornerRadius = space16
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(space16)
                            .padding(bottom = space8),
                        verticalArrangement = Arrangement.spacedBy(space12),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Driven by level, not initialLevel, so the arc follows the adjusted value
                        // rather than the starting one.
                        ArcProgressbar(score = viewState.level)

                        // Only the title is checked, so a non-empty title with an empty subtitle
                        // still composes an empty subtitle Text, and an empty title hides both.
                        if (viewState.levelTitle.isNotEmpty()) {
                            // When levelTitle changes, the old and new text cross-fade at the same
                            // time over 250 ms each. The label only names the animation for
                            // tooling.
                            AnimatedContent(
                                targetState = viewState.levelTitle,
                                transitionSpec = {
                                    fadeIn(tween(250)) togetherWith fadeOut(tween(250))
                                },
                                label = "title"
                            ) { targetText ->
                                Text(text = targetText, font = fontsLocal.current.header.headerM, color = solidColorsLocal.current.content.content1)
                            }
                            AnimatedContent(
                                targetState = viewState.levelSubtitle,
                                transitionSpec = {
                                    fadeIn(tween(250)) togetherWith fadeOut(tween(250))
                                },
                                label = "subtitle"
                            ) { targetText ->
                                Text(text = targetText, font = fontsLocal.current.body.bodyM, color = solidColorsLocal.current.content.content2)
                            }
                        }
                    }
                }

                // The slider is composed only while levelSliderVisible is true. Otherwise no
                // adjustLevel actions can be dispatched from this screen.
                if (viewState.levelSliderVisible) {
                    // onOpen and onClose do nothing here. onValueChange sends the new value
                    // together with the minimum and maximum bounds taken from the same viewState.
                    LevelLandingAdjustLevelView(
                        initialValue = viewState.initialLevel,
                        maxLevel = viewState.levelSliderMaximumValue,
                        minLevel = viewState.levelSliderMinimumValue,
                        plusStep = viewState.levelSliderIncreaseStepSize,
                        minusStep = viewState.levelSliderDecreaseStepSize,
                        onOpen = {},
                        onClose = {},
                        onValueChange = { dispatch(LevelLandingViewAction.adjustLevel(it, viewState.levelSliderMinimumValue, viewState.levelSliderMaximumValue)) }
                    )
                }
            }
            // In a Column with a weighted child, the Spacer takes all the free height, which
            // pushes the button to the bottom of the Box's padded area.
            Column {
                Spacer(modifier = Modifier.weight(1f))
                // Confirm Button
                GardatorButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.E),
                    style = ButtonStyle.LightPrimary,
                    enabled = !viewState.loading,
                    onClick = {
                        dispatch(LevelLandingViewAction.confirm(
                            initalLevel = viewState.initialLevel,
                            level = viewState.level,
                            increaseStepSize = viewState.levelSliderIncreaseStepSize,
                            decreaseStepSize = viewState.levelSliderDecreaseStepSize,
                        ))
                    }
                )
            }
        }
    }
}
