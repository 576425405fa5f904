/*
 * Renders an empty spacer whose height is the sum of the theme's height56 and space16, used as the
 * bottom spacer item of the level downgrade list.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.height56
import com.synedor.compose.theme.space16

internal object LevelDowngradeBottomSpacerItem {

    @Composable
    fun renderSpacer() {
        Spacer(
            modifier = Modifier
                .height(height56 + space16)
        )
    }

}
