/*
 * Draws a tappable, pill-shaped outlined row with a warning icon and a fixed text label, and calls
 * onPress when it is pressed.
 */
package com.gardator.modules.match.presenter.detail.teams

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12

@Composable
fun LevelOutOfRange(onPress: () -> Unit) {
    // The border is applied first, so it follows the outer edge. A 100.dp corner radius is larger
    // than half the row height, which fully rounds the ends. Both paddings come before clickable,
    // so the inset between the border and the content does not react to taps.
    Row(
        modifier = Modifier.border(
            1.dp,
            solidColorsLocal.current.border.border1.color,
            RoundedCornerShape(100.dp)
        )
            .padding(vertical = 3.dp)
            .padding(horizontal = space12)
            .clickable { onPress() },
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon sits 9.dp from the label and is vertically centred with it.
        GardatorColoredIcon(GardatorIcon.alertsWarningCircle16)
        Text(
            text = stringResource(R.string.u3),
            font = fontsLocal.current.body.bodyM,
            color = solidColorsLocal.current.content.content2
        )
    }
}
