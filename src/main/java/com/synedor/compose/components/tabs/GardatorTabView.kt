/*
 * Draws a rounded tab bar with three layers: a background box, a sliding indicator box sized to
 * one tab's share of the width, and a LazyRow of equal-width clickable tabs on top. The indicator
 * writes its measured pixel width into remembered state, and that width times the selected index
 * gives the indicator's animated offset. This composable holds no selection of its own. The caller
 * passes the selected item and receives clicks through onTabSelected, so the indicator moves only
 * when the caller passes a new selectedTabItem.
 */
package com.synedor.compose.components.tabs

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.toTextStyle

/**
 * Renders a row of tabs with an animated indicator behind the selected one
 */
@Composable
fun GardatorTabView(
    modifier: Modifier = Modifier,
    tabs: List<GardatorTabItem>,
    selectedTabItem: GardatorTabItem,
    onTabSelected: (tab: GardatorTabItem) -> Unit
) {
    // indexOf compares tabs with data class equality over id, data and text; it returns -1 when no
    // tab matches, which places the indicator one width to the left of the start.
    val selectedIndex = tabs.indexOf(selectedTabItem)
    // Starts at 0, so the indicator sits at offset 0 until its first measurement arrives; remember
    // keeps the value across recompositions.
    val componentWidth = remember { mutableStateOf(0) }
    // Fraction of the full width given to each tab and to the indicator; for example, 4 tabs give
    // 0.25.
    val itemWeight = (1.0 / tabs.count()).toFloat()

    // componentWidth holds the measured indicator width in pixels
    val selectedItemOffset = (componentWidth.getComponentWidth() / LocalDensity.current.density * selectedIndex).dp

    // Animates linearly to the target over 100 ms. Because the target changes whenever the index
    // or the measured width changes, a selection change slides the indicator instead of making it
    // jump.
    val indicatorOffset = animateDpAsState(selectedItemOffset.value.dp, tween(100, easing = LinearEasing))

    // The outer box clips both layers to a pill shape and aligns the indicator to the top start,
    // so the offset is measured from the left edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(37.dp)
            .clip(RoundedCornerShape(50))
            .background(solidColorsLocal.current.background.background2.color),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared before the LazyRow, so it is drawn beneath the tab texts. Its reported width
        // feeds componentWidth, which triggers recomposition with the correct offset.
        Box(
            modifier = Modifier
                .offset(x = indicatorOffset.getIndicatorOffset().dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(50))
                .fillMaxWidth(itemWeight)
                .background(solidColorsLocal.current.content.content1.color)
                .onGloballyPositioned { it.updateComponentWidth(componentWidth) }
        )

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            addTabs(
                tabs = tabs,
                selectedIndex = selectedIndex,
                itemWeight = itemWeight,
                onTabSelected = onTabSelected
            )
        }
    }
}

private fun LazyListScope.addTabs(
    tabs: List<GardatorTabItem>,
    selectedIndex: Int,
    itemWeight: Float,
    onTabSelected: (tab: GardatorTabItem) -> Unit
) {
    // Each tab fills itemWeight of the parent width, so tab slots line up with indicator
    // positions.
    this.items(
        count = tabs.count(),
        itemContent = { index ->
            val isSelected = selectedIndex == index
            val tabText = tabs[index].text

            Box(
                modifier = Modifier
                    .fillParentMaxWidth(itemWeight)
                    .fillMaxHeight()
                    .clickable {
                        onTabSelected(tabs[index])
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = tabText,
                    softWrap = false,
                    maxLines = 1,
                    style = if (isSelected) {
                        // The selected text uses the inverse color so it stays readable on the
                        // content1-colored indicator.
                        fontsLocal.current.header.headerS
                            .toTextStyle(solidColorsLocal.current.content.inverse)
                    } else {
                        fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1)
                    }
                )
            }
        }
    )
}

private fun MutableState<Int>.getComponentWidth(): Int {
    return this.value
}

private fun MutableState<Int>.setComponentWidth(width: Int) {
    this.value = width
}

private fun State<Dp>.getIndicatorOffset(): Float {
    return this.value.value
}

/**
 * size.width is in pixels, which is why the offset calculation divides by density.
 */
private fun LayoutCoordinates.updateComponentWidth(componentWidth: MutableState<Int>) {
    componentWidth.setComponentWidth(this.size.width)
}
