/*
 * Draws a fixed-size card that invites the user to take an action. It shows a circular icon, a
 * centered title and message taken from string resources, and a button whose label is passed in as
 * plain text. Everything sits in one centered column, and the button passes clicks to an optional
 * callback. A preview function shows the card with sample resources inside a padded, centered box.
 */
package com.gardator.modules.discovery.view.suggestion.card

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.gardator.modules.discovery.R
import com.synedor.compose.components.card
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.medium
import com.synedor.compose.theme.smallMedium
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.gardator
import com.synedor.utils.getString

/**
 * The icon, title and message are resource ids, but actionLabel is literal text and is shown
 * unchanged. actionOnClick defaults to null.
 */
@Composable
internal fun SuggestedMatchActionCard(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes message: Int,
    actionLabel: String,
    actionOnClick: (() -> Unit)? = null
) {
    // The size is fixed at 320 by 240 dp, so longer title or message text gets no extra room.
    card(
        modifier = Modifier
            .width(320.dp)
            .height(240.dp)
    ) {
        // The two padding calls stack: smallMedium on the left and right, medium on the top and
        // bottom. spacedBy then puts a medium gap between each pair of the four children.
        Column(
            modifier = Modifier
                .padding(horizontal = smallMedium)
                .padding(vertical = medium),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(medium)
        ) {
            // The clip comes before the background, so the tint fills a circle rather than a
            // square. ContentScale.Inside only shrinks the drawable and never enlarges it, so a
            // small icon keeps its own size inside the 56 dp circle.
            Image(
                painter = painterResource(icon),
                contentDescription = "sport_icon",
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(Color.Gardator.primary_04),
                contentScale = ContentScale.Inside
            )
            Text(
                text = getString(title),
                textAlign = TextAlign.Center,
                style = TextStyle.gardator.headerXS
            )
            Text(
                text = getString(message),
                textAlign = TextAlign.Center,
                style = TextStyle.gardator.bodyS70
            )
            GardatorButton(
                text = actionLabel,
                style = ButtonStyle.EnergyPrimaryS
            ) { actionOnClick?.invoke() }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SuggestedMatchActionCardPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(medium),
        contentAlignment = Alignment.Center
    ) {
        // No actionOnClick is passed here, so the button in the preview does nothing when pressed.
        SuggestedMatchActionCard(
            icon = R.drawable.ic_sports_racket,
            title = R.string.discovery_suggestions_action_start_match_title,
            message = R.string.discovery_suggestions_action_start_match_message,
            actionLabel = "Start a match"
        )
    }
}
