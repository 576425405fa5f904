/*
 * Provides two previews of the match result card that use the same PreviewData content. They
 * differ only in width mode and outer padding. The badge is off in both, so the pair compares Full
 * and Fixed width on the same team, registration and result data.
 */
package com.synedor.figma.card.result

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.card.result.Model.Content
import com.synedor.figma.card.result.Model.Props
import com.synedor.figma.card.result.Model.Width

object FigmaMatchResultCardPreviews {
    val fullWidthCardLambda = composableLambdaInstance(
        463336698,
        false,
        @Composable {
            // Only this full-width variant gets space16 horizontal padding and zero vertical
            // padding, which keeps the stretched card away from the screen edges.
            Figma.MatchResultCard.View(
                modifier = Modifier.padding(
                    horizontal = space16,
                    vertical = 0.dp
                ),
                content = Content(
                    teamInfo = PreviewData.teamInfo,
                    registration = PreviewData.registration,
                    status = PreviewData.results
                ),
                props = Props(
                    width = Width.Full,
                    showBadge = false
                )
            )
        }
    )

    val fixedWidthCardLambda = composableLambdaInstance(
        754124003,
        false,
        @Composable {
            // No modifier is passed here, so this fixed-width card uses the default modifier that
            // View declares.
            Figma.MatchResultCard.View(
                content = Content(
                    teamInfo = PreviewData.teamInfo,
                    registration = PreviewData.registration,
                    status = PreviewData.results
                ),
                props = Props(
                    width = Width.Fixed,
                    showBadge = false
                )
            )
        }
    )
}
