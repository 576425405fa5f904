/*
 * Renders a match result as a horizontally centred column with an optional text label above an
 * optional 20dp icon. The result picks the label, colour and icon together. A null result keeps
 * the defaults, so at most an empty text appears.
 */
package com.synedor.components.levelgraph

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.tokens.SolidColorToken

@Composable
fun MatchResultView(
    modifier: Modifier = Modifier,
    result: LevelGraphMatchResult?,
    showText: Boolean = true,
) {
    // With no result, there is no label, the colour is the neutral content colour and there is no
    // icon.
    var label: String? = null
    var color: SolidColorToken = solidColorsLocal.current.content.content1
    var icon: Int? = null

    result.let {
        // Each branch sets the label, colour and icon as a set, and null leaves all three
        // unchanged.
        when (it) {
            LevelGraphMatchResult.win -> {
                label = stringResource(R.string.match_result_won)
                color = solidColorsLocal.current.semantic.success
                icon = R.drawable.ic_match_result_won
            }

            LevelGraphMatchResult.lost -> {
                label = stringResource(R.string.match_result_lost)
                color = solidColorsLocal.current.semantic.danger
                icon = R.drawable.ic_match_result_lost
            }

            // A draw keeps the neutral colour and sets no icon, so only its text is drawn.
            LevelGraphMatchResult.drawn -> {
                label = stringResource(R.string.match_result_drawn)
                color = solidColorsLocal.current.content.content1
            }

            null -> {}
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // If showText is false, a drawn or null result leaves the column empty.
        if (showText) {
            // A null label still yields a Text with an empty string rather than no Text at all.
            Text(
                label ?: "",
                font = fontsLocal.current.body.bodyM,
                color = color,
            )
        }
        // Only win and lost set an icon, so the image appears only for those two results.
        icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = "Match Result icon",
                modifier = Modifier.size(20.dp),
            )
        }
    }
}
