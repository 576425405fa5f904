/*
 * Provides one composable lambda that draws a full-width header row with a trophy icon on a
 * circular background, a label from resources, and a right-pointing chevron at the trailing edge.
 * A Box aligns the row to the start, and the row lays out icon, label and chevron left to right,
 * centered vertically. Gaps between them come only from padding.
 */
package com.gardator.community.groups.details.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gardator.community.groups.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.utils.getString

object GroupDetailsRankingHeader {
    val rankingHeader: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.CenterStart) {
            // Horizontal padding of space16 insets the whole row; spacedBy(0.dp) adds no gaps
            // between children.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = space16),
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The circle fill reads background1 from the theme's composition local, so it
                // follows the current theme.
                GardatorColoredIcon(
                    icon = GardatorIcon.sportsclubsTrophyBackground48,
                    shape = ColoredBackgroundShape.circle(solidColorsLocal.current.background.background1)
                )
                // Start padding separates the label from the icon, and end padding keeps it clear
                // of the chevron.
                Text(
                    text = getString(R.string.F),
                    modifier = Modifier.padding(start = space16, end = space24),
                    font = fontsLocal.current.body.bodyM
                )
                // Chevron pushed to the trailing edge of the remaining width
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                    // No shape is passed here, unlike the trophy icon above.
                    GardatorColoredIcon(icon = GardatorIcon.navigationChevronRight24)
                }
            }
        }
    }
}
