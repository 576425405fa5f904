/*
 * Shows caller content in a Box and, while isLoading is true, stacks a translucent overlay that
 * takes pointer input and a centred spinner on top of it. With fillMaxSize false, the outer Box
 * writes its measured size into state, and the overlay reads that size to match the content.
 * Otherwise the overlay fills the available space.
 */
package com.synedor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize

import com.synedor.compose.theme.solidColorsLocal

@Composable
fun loadingView(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    fillMaxSize: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // Starts at 0x0, so a non-filling overlay has no size until the first onSizeChanged report
    // updates this state and recomposes.
    var contentSize by remember { mutableStateOf(IntSize(0, 0)) }

    val contentMeasuredModifier =
        if (fillMaxSize) Modifier
        else Modifier.onSizeChanged {
            contentSize = it
        }
    Box(
        modifier = modifier.then(contentMeasuredModifier),
        contentAlignment = Alignment.TopStart
    ) {
        content()
        if (isLoading) {
            val solidColor = solidColorsLocal.current
            // The pixel size is turned into dp with the current density, e.g. 300 px at density
            // 2.0 becomes 150.dp.
            val loadingContainerModifier =
                if (fillMaxSize) Modifier.fillMaxSize()
                else Modifier
                    .width(with(LocalDensity.current) { contentSize.width.toDp() })
                    .height(with(LocalDensity.current) { contentSize.height.toDp() })
            // The empty pointerInput makes the overlay a hit target, so touches over it do not
            // reach the content beneath.
            Box(
                modifier = loadingContainerModifier
                    .background(solidColor.content.content1.color.copy(alpha = 0.3f))
                    .pointerInput(Unit) {}
            )
            CircularProgressIndicator(
                color = solidColor.semantic.highlight.color,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
