/*
 * Shows a full-size message block for the lessons list, stacked from the top and centred
 * horizontally: an icon, a title, an optional subtitle and a full-width button, separated by fixed
 * space16 gaps. Every resource id has a default, so callers pass only what differs. The subtitle
 * can be dropped by passing null. The button is always enabled, and its click goes to an optional
 * callback.
 */
package com.gardator.modules.academy.view.components.lessonslist

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.synedor.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32

/**
 * All resource parameters are plain Int ids checked only by the DrawableRes and StringRes
 * annotations, so an id of the wrong kind fails when painterResource or stringResource resolves
 * it, not at the call site.
 */
@Composable
fun LessonsListMessage(
    @DrawableRes iconRes: Int = R.drawable.Y4,
    @StringRes titleRes: Int = com.gardator.modules.academy.R.string.w0,
    @StringRes subtitleRes: Int? = com.gardator.modules.academy.R.string.h0,
    @StringRes buttonTextRes: Int = com.gardator.modules.academy.R.string.y0,
    onButtonClick: (() -> Unit)? = null
) {
    // Fills the parent in both directions and aligns the content to the top, so the block starts
    // at the top edge with 32 of horizontal padding rather than centring vertically.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = space32),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services, so
        // only the title and subtitle text are announced.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null
        )
        Spacer(
            modifier = Modifier.height(space16)
        )
        Text(
            stringResource(id = titleRes),
            font = fontsLocal.current.header.headerM,
            textAlign = TextAlign.Center
        )
        // When subtitleRes is null, both the spacer and the text are skipped, so the title is
        // followed by a single gap before the button instead of two.
        subtitleRes?.let { subtitle ->
            Spacer(
                modifier = Modifier.height(space16)
            )
            Text(
                stringResource(id = subtitle),
                font = fontsLocal.current.body.bodyM,
                textAlign = TextAlign.Center
            )
        }
        Spacer(
            modifier = Modifier.height(space16)
        )
        GardatorButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = buttonTextRes),
            style = ButtonStyle.NavySecondary,
            enabled = true
        ) {
            // With no callback the button is still shown and clickable, but a tap does nothing.
            onButtonClick?.invoke()
        }
    }
}
