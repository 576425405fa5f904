/*
 * Draws a 48dp-high row of equal-width text tabs over a thin separator, with a rounded bar under
 * the selected tab that slides to it. The selection is not held here: the caller passes
 * selectedIndex and gets clicks back as an index through onTabClick, so the bar only moves when
 * the caller recomposes with a new index. The indicator measures its own pixel width after layout
 * into componentWidth. The offset animation reads that width, so the bar's position trails one
 * layout pass behind.
 */
package com.synedor.compose.components

import androidx.annotation.ColorRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.foundation.toTextStyle

@Composable
fun TabSelectorComponentView(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    theme: TabSelectorComponentViewTheme = TabSelectorComponentViewTheme.fromAppTheme(),
    @ColorRes backgroundColor: Int? = null,
    selectedIndex: Int = 0,
    onTabClick: ((Int) -> Unit)? = null
) {
    //region

    var componentWidth by remember { mutableStateOf(0) }
    // Fraction of the parent width given to each tab and to the indicator; for 4 tabs it is 0.25.
    val tileWidth = (1.0 / tabs.size).toFloat()
    // Pixels per dp, used to turn the measured pixel width into a Dp offset.
    val density = LocalDensity.current.density

    // Target is one tile width per index step. At density 3 with a 360px indicator and index 2,
    // this gives 360 / 3 * 2 = 240dp. Before the first layout componentWidth is 0, so the bar
    // starts at offset 0.
    val indicatorOffset by animateDpAsState(
        targetValue = Dp(componentWidth.toFloat() / density * selectedIndex),
        animationSpec = tween(
            durationMillis = 100,
            easing = FastOutSlowInEasing
        )
    )

    // With no colour resource, an empty Modifier is chained, so the Box keeps no background of its
    // own.
    val backgroundColorModifier = if (backgroundColor == null) Modifier else Modifier.background(
        colorResource(backgroundColor)
    )

    //endregion

    Box(
        modifier = modifier
            .fillMaxWidth()
            .then(backgroundColorModifier)
            .height(48.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The Box's BottomCenter alignment pins this 0.8dp separator to the bottom edge, under the
        // tab column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.8.dp)
                .applyViewStyle(style = ViewStyle.Separator)
        ) {

        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
        ) {
            // weight(1f) gives the row all height left over after the 2dp indicator, which keeps
            // the indicator at the bottom.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f),
            ) {
                items(tabs.count()) { i ->
                    val isSelected = selectedIndex == i

                    // A click only reports the index; the highlighted style changes only when the
                    // caller passes a new selectedIndex.
                    TextButton(
                        onClick = { onTabClick?.invoke(i) },
                        modifier = Modifier
                            .fillParentMaxWidth(tileWidth)
                            .fillMaxHeight()
                    ) {
                        Text(
                            text = tabs[i],
                            style = if (isSelected) theme.fontTokenSelected.toTextStyle(theme.selectedFontColor)
                            else theme.fontTokenUnselected.toTextStyle(theme.unselectedFontColor)
                        )
                    }
                }
            }
            // The indicator's own measured width is one tile, so it serves as the step for the offset
            Box(
                modifier = Modifier
                    .offset(x = indicatorOffset)
                    .height(2.dp)
                    .clip(RoundedCornerShape(50))
                    .fillMaxWidth(tileWidth)
                    .background(theme.markerColor.color)
                    .onGloballyPositioned {
                        // Writing this state retargets indicatorOffset, so any change in width
                        // re-animates the bar.
                        componentWidth = it.size.width
                    }
            )
        }
    }
}
