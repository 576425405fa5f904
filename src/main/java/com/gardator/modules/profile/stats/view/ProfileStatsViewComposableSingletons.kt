/*
 * Holds a composable lambda for a row-scoped button body, kept as a property of an object so every
 * use refers to the same lambda instance. It stacks the stats title and subtitle strings
 * vertically and reads fonts and colours from the theme's composition locals at composition time.
 */
package com.gardator.modules.profile.stats.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.modules.profile.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4

object ProfileStatsViewComposableSingletons {

    // Button content: a title with a coloured description below it.
    val buttonContent: @Composable RowScope.() -> Unit = {
        Column(modifier = Modifier.padding(vertical = space16)) {
            Text(
                stringResource(R.string.stats_button_title),
                font = fontsLocal.current.header.headerS,
            )
            // A fixed space4 gap separates the subtitle from the title, inside the space16
            // vertical padding of the column.
            Spacer(modifier = Modifier.height(space4))
            Text(
                stringResource(R.string.stats_button_subtitle),
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content2,
            )
        }
    }
}
