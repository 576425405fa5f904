/*
 * Draws an empty-state block for the transactions list. A full-width column, centred horizontally,
 * holds a circular coloured icon above a centred title and message. Spacing, fonts and colours all
 * come from the theme, read through composition locals.
 */
package com.gardator.modules.payment.transactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.gardator.modules.payment.R
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.foundation.toTextStyle
import com.synedor.utils.getString

@Composable
fun TransactionsEmptyStateContent() {
    // The two padding calls add up: 12 on each side horizontally and 16 above and below. The outer
    // gap of space16 separates the icon from the text block.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = space12)
            .padding(vertical = space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon sits on a circle filled with the theme's background2 colour.
        GardatorColoredIcon(
            icon = GardatorIcon.interfaceMovementsBackground56,
            shape = ColoredBackgroundShape.circle(solidColorsLocal.current.background.background2)
        )

        // The inner column uses the smaller space4 gap, so the title and message sit closer to
        // each other than to the icon.
        Column(
            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title uses headerM in content1. The message below uses bodyM in content2, so the
            // two lines differ in size and colour.
            Text(
                text = getString(R.string.transactions_empty_title),
                style = fontsLocal.current.header.headerM.toTextStyle(solidColorsLocal.current.content.content1),
                textAlign = TextAlign.Center,
            )
            Text(
                text = getString(R.string.transactions_empty_message),
                style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2),
                textAlign = TextAlign.Center,
            )
        }
    }
}
