/*
 * Draws the congratulations dialog from the latest LiveData state and reports taps through
 * dispatch. A tinted Column acts as the backdrop and sends didTapBackground. Two equal-weight
 * spacers hold a card between them, and the card stacks an optional icon, a title, a subtitle, an
 * optional inner content card and an optional main button that sends didTapMainButton. A Lottie
 * animation is then laid over everything inside the same Box.
 */
package com.gardator.common_utils.dialog.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.synedor.compose.components.card
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.lottie.LottieLoopMode
import com.synedor.compose.components.lottie.LottiePlayState
import com.synedor.compose.components.lottie.LottieViewWithState
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

@Composable
fun CongratsDialogView(
    viewState: LiveData<CongratsDialogViewState>,
    dispatch: (CongratsDialogViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData holds a value, so the dialog draws nothing at
    // all until a state has been posted.
    val state = viewState.observeAsState().value ?: return
    val item = state.item
    // One size is used for both width and height, which keeps the icon square.
    val iconSize = 56.dp

    Box(contentAlignment = Alignment.Center) {
        // This is the backdrop, in the content1 colour at 60% opacity; any tap on it that the card
        // does not take becomes didTapBackground.
        Column(
            Modifier
                .background(color = solidColorsLocal.current.content.content1.color.copy(alpha = 0.6f))
                .clickable(onClick = { dispatch.invoke(CongratsDialogViewAction.didTapBackground) })
        ) {
            // This spacer and the one after the card share the free height equally, so the card
            // sits vertically centred.
            Spacer(modifier = Modifier.weight(1f))
            card(
                modifier = Modifier
                    .padding(space16)
                    .clickable(onClick = { /* Avoid background taps in the card */ })
            ) {
                Column(
                    Modifier.padding(space16),
                    verticalArrangement = Arrangement.spacedBy(space16),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // icon is a drawable resource id; when it is null, no image slot is added and
                    // the spacedBy gaps close up around the missing icon.
                    item.icon?.let {
                        Image(
                            painter = painterResource(id = it),
                            modifier = Modifier.height(iconSize).width(iconSize),
                            contentDescription = ""
                        )
                    }

                    Text(
                        text = item.title,
                        font = fontsLocal.current.header.headerM,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = item.subtitle,
                        color = solidColorsLocal.current.content.content2,
                        font = fontsLocal.current.body.bodyM,
                        textAlign = TextAlign.Center
                    )

                    // isNotBlank skips the inner card for empty or whitespace-only content, so no
                    // empty box appears.
                    if (item.content.isNotBlank()) {
                        card(shadow = null) {
                            Text(modifier = Modifier.padding(space8), text = item.content, font = fontsLocal.current.body.bodyS)
                        }
                    }

                    // Unlike content, the button only needs a non-null, non-empty title, so a
                    // title made only of spaces still shows a button.
                    item.buttonTitle?.let {
                        if (it.isNotEmpty()) {
                            GardatorButton(
                                modifier = Modifier.fillMaxWidth(1f),
                                text = it,
                                style = ButtonStyle.NavyPrimary,
                                onClick = { dispatch.invoke(CongratsDialogViewAction.didTapMainButton) }
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        val lottieState: LottiePlayState =
            LottiePlayState(loopMode = LottieLoopMode.repeat(2), speed = 1.5f)

        // This is placed after the Column in the Box, so it is drawn above both the backdrop and
        // the card, and the Box's contentAlignment centres it.
        LottieViewWithState(
            modifier = Modifier.background(Color.Transparent),
            name = "Confetti-3s.json",
            state = lottieState
        )
    }
}
