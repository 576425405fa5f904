/*
 * Shows a centered prompt line with a link-style button under it, spaced by space16, and wires the
 * caller's action straight to the button.
 */
package com.gardator.modules.academy.view.components.lessondetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.synedor.R
import com.synedor.compose.components.button.linkButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16

@Composable
fun LessonDetailResendOrderView(
    modifier: Modifier = Modifier,
    action: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The prompt is capped at one line through maxLines = 1.
        Text(
            text = "Do you wish to receive your purchase order?",
            font = fontsLocal.current.bodyLink.bodyLinkM,
            maxLines = 1,
        )

        // The action is passed unchanged as onClick, so this view does nothing of its own when the
        // button is tapped.
        linkButton(
            text = "Resend order",
            iconRes = R.drawable.ic_resend_order,
            onClick = action
        )
    }
}
