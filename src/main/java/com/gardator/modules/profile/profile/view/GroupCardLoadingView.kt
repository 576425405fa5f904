package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.ShimmerView

/**
 * Loading placeholder of one group card, the same 152 by 162 dp as GroupCard.
 */
@Composable
internal fun GroupCardLoadingView() {
    ShimmerView(modifier = Modifier.width(152.dp).height(162.dp), cornerRadius = 8)
}
