/*
 * Renders a toggle row of a chevron icon and a label, both tinted with the theme's highlight
 * color. When isActive is true it shows the up chevron with the "show less" text, otherwise the
 * down chevron with "show more". The caller owns the state: tapping anywhere on the row only calls
 * onClick, so the caller must flip isActive itself for the row to change.
 */
package com.gardator.modules.notification.priorityAlertsSummary.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.gardator.modules.notification.R
import com.synedor.R as UiR
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space8

@Composable
fun PriorityAlertSummaryMoreButton(
    isActive: Boolean,
    onClick: () -> Unit
) {
    // The label and the icon both switch on the same flag, so the text and the chevron direction
    // always match.
    val textId = if (isActive) R.string.priority_alerts_summary_show_less else R.string.priority_alerts_summary_show_more
    val icon = if (isActive) UiR.drawable.ic_chevron_up else UiR.drawable.ic_chevron_down

    // Clickable without ripple indication
    Row(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The second positional argument is the content description read by accessibility
        // services.
        Image(
            painter = painterResource(icon),
            "chevron",
            modifier = Modifier.padding(end= space8),
            colorFilter = ColorFilter.tint(solidColorsLocal.current.semantic.highlight.color)
        )
        Text(
            stringResource(textId),
            font = fontsLocal.current.bodyLink.bodyLinkM,
            color = solidColorsLocal.current.semantic.highlight
        )
        Spacer(modifier = Modifier.weight(1f, fill = false))
    }
}
