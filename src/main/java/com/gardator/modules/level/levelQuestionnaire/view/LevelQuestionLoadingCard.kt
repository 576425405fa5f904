/*
 * Shows a loading placeholder: a half-transparent card that fills the given bounds, with a spinner
 * animation centered on top of it.
 */
package com.gardator.modules.level.levelQuestionnaire.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.lottie.LottieViewWithState
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space24

@Composable
fun LoadingCard(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        with(solidColorsLocal.current) {
            // The card fills the Box at 50% alpha and has no content. Its color, background1, is
            // the same one QuestionCard uses when not selected.
            Card(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.5f),
                shape = RoundedCornerShape(space24),
                backgroundColor = background.background1.color,
                content = {}
            )
        }
        // This is declared after the card, so the Box draws it above the card. It is a 52 dp
        // square that plays the spinner_energy.json asset.
        LottieViewWithState(
            modifier = Modifier
                .size(52.dp),
            "spinner_energy.json",
        )
    }
}
