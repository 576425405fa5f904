/*
 * Holds two content lambdas for animated-content transitions. Each one draws the string it
 * receives as centered text. The title uses the large header font with the primary content color,
 * and the subtitle uses the medium body font with the secondary one. Both read fontsLocal and
 * solidColorsLocal at composition, so they follow the surrounding theme.
 */
package com.gardator.modules.level.levelLanding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal

/**
 * Stateless composable lambdas for the animated title and subtitle of the level landing screen.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
internal object ComposableSingletons {
    /**
     * Because this is a stored value in an object, the same lambda instance is handed out on every
     * use.
     */
    val titleContent: @Composable (AnimatedContentScope.(String) -> Unit) =
        { targetTitle ->
            Text(
                text = targetTitle,
                font = fontsLocal.current.header.headerM,
                color =
                    solidColorsLocal.current
                        .content
                        .content1,
                textAlign = TextAlign.Center,
            )
        }

    val subtitleContent: @Composable (AnimatedContentScope.(String) -> Unit) =
        { targetSubtitle ->
            Text(
                text = targetSubtitle,
                font = fontsLocal.current.body.bodyM,
                color =
                    solidColorsLocal.current
                        .content
                        .content2,
                textAlign = TextAlign.Center,
            )
        }
}
