package com.gardator.modules.profile.profile.levelChart.view.cards

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Score table with sample set scores, used as BoxWithConstraints content
val scoreTableContent: @Composable BoxWithConstraintsScope.() -> Unit = {
    ScoreTable(
        Modifier.fillMaxSize(),
        listOf(6, null, 2),
        listOf(2, null, 6)
    )
}
