/*
 * Draws the level downgrade title as one full-width text line, padded by space16 on each side, in
 * the theme's headerM font and content1 color.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.modules.level.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16

internal object LevelDowngradeTitleItem {

    @Composable
    fun renderItem() = Text(
        text = stringResource(id = R.string.level_downgrade_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = space16),
        font = fontsLocal.current.header.headerM,
        color = solidColorsLocal.current.content.content1
    )

}
