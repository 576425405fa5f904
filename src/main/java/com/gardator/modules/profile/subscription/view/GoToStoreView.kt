/*
 * Draws a rounded, bordered card with an explanatory text and a tappable link beneath it. Tapping
 * the link sends accessStore through dispatchAction, so the caller decides what the tap leads to.
 * The composable keeps no state and takes its colours and fonts from the theme.
 */
package com.gardator.modules.profile.subscription.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.R
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionViewAction
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

/**
 * The outer Box pads the card by space16 at start and end, so the border sits inset from the
 * screen edges.
 */
@Composable
fun goToStore(dispatchAction: (ProfilePremiumSubscriptionViewAction) -> Unit) =
    Box(
        modifier = Modifier.padding(start = space16, end = space16)
    ) {
        // Modifier order matters: clip comes before background so the fill follows the rounded
        // corners, border reuses the same shape so the outline matches, and padding comes last so
        // it spaces the texts inside the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(space12))
                .background(Color.Gardator.background1)
                .border(
                    border = BorderStroke(
                        1.dp,
                        color = Color.Gardator.border2
                    ),
                    shape = RoundedCornerShape(space12)
                )
                .padding(space16)
        ) {
            Text(
                text = stringResource(id = R.string.G4),
                font = fontsLocal.current.body.bodyM
            )

            Spacer(
                modifier = Modifier
                    .height(space8)
            )

            Text(
                text = stringResource(id = R.string.C),
                modifier = Modifier.clickable {
                    // Only this link text reacts to taps, not the whole card, and each tap
                    // dispatches one action.
                    dispatchAction(ProfilePremiumSubscriptionViewAction.accessStore)
                },
                font = fontsLocal.current.bodyLink.bodyLinkM,
                color = solidColorsLocal.current.semantic.highlight
            )
        }
    }
