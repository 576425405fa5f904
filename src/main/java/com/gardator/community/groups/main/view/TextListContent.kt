/*
 * Emits fifty full-width Text items showing the numbers 0 through 49 on the theme's background2
 * color.
 */
package com.gardator.community.groups.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator

@Composable
fun TextListContent() {
    // List(50) calls the lambda for indexes 0 to 49 and emits each Text straight into the caller's
    // layout; no column or scrolling container is added here.
    List(50) {
        Text(
            "$it",
            Modifier.fillMaxWidth().background(Color.Gardator.background2),
            fontsLocal.current.body.bodyM,
        )
    }
}
