/*
 * Draws an empty Box filling the available space with the theme's background1 color, the same as
 * BoxContent, with no parameters or children.
 */
package com.gardator.community.groups.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.synedor.compose.theme.Gardator

@Composable
fun SecondBoxContent() {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Gardator.background1),
    )
}
