/*
 * Draws a level-range slider with a marker over it that shows the match owner's level.
 * levelSliderContent stacks RangeSliderContent and the marker in one centred Box and passes slider
 * changes straight out through onValuesChanged. ownerMarkerAt maps the owner's userLevel linearly
 * onto the available width, and ownerMarker draws the result: the owner row (avatar plus level
 * rounded to two digits) with a shadow, above a small white triangle. The public ownerMarkerAt
 * overload fixes the low end of the scale at 0.
 */
package com.gardator.modules.match.view.configure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.gardator.common_utils.extension.roundToDigits
import com.gardator.modules.match.R
import com.gardator.modules.match.model.MatchOwnerInfo
import com.synedor.components.slider.RangeSliderContent
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stylesLocal
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.userState
import com.synedor.foundation.shadowCompat

/**
 * Converts the Double range values to Float for the slider. The marker receives the same minValue
 * and maxValue as Doubles, so both are scaled against one range.
 */
@Composable
fun levelSliderContent(
    modifier: Modifier = Modifier,
    minValue: Double,
    maxValue: Double,
    stepValue: Double,
    currentValue: Double,
    lowerBound: Double?,
    upperBound: Double?,
    userInfo: MatchOwnerInfo,
    onValuesChanged: (Double, Double) -> Unit,
) {
    // The caller's modifier (height and padding in levelSection) goes only to the slider; this Box
    // and the marker inside it fill the full width instead.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        RangeSliderContent(
            modifier,
            maxValue.toFloat(),
            minValue.toFloat(),
            currentValue.toFloat(),
            stepValue.toFloat(),
            upperBound,
            lowerBound,
            step = 0.1f,
            minRange = 1f,
            showValues = true,
            startLabelRes = R.string.level_slider_start_label,
            endLabelRes = R.string.level_slider_end_label,
            onValuesChanged = onValuesChanged
        )
        // Declared after the slider, so it is drawn on top of it in the Box's stacking order.
        ownerMarkerAt(
            item = userInfo,
            minValue = minValue,
            maxValue = maxValue
        )
    }
}

/**
 * The row has a white background, vertical padding of space8 and a fixed 76dp width; ownerMarkerAt
 * relies on that width when it subtracts 38dp to centre the marker.
 */
@Composable
fun ownerInfoRow(item: MatchOwnerInfo, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.then(
            Modifier.background(Color.White)
                .padding(horizontal = 0.dp, vertical = space8).width(76.dp)
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Figma.Avatar.avatar(
            state = Figma.Avatar.Model.State.userState(
                user = Figma.Avatar.Model.createUser(
                    name = item.userName,
                    imageUrl = item.userPicture
                )
            ),
            size = 28.dp
        )
        Text(
            text = "${item.userLevel.roundToDigits(2)}",
            modifier = Modifier.padding(start = space8),
            font = fontsLocal.current.body.bodyM
        )
    }
}

private val shape = GenericShape { _, _ -> }

/**
 * Public entry point that always starts the scale at 0.0, so a level is placed as a fraction of
 * maxValue alone.
 */
@Composable
fun ownerMarkerAt(
    item: MatchOwnerInfo,
    maxValue: Double
) {
    ownerMarkerAt(item = item, minValue = 0.0, maxValue = maxValue)
}

/**
 * Example: userLevel 4.5, minValue 0, maxValue 7 and maxWidth 350dp give 4.5 * 350 / 7 = 225dp,
 * minus 38 = 187dp. maxValue must differ from minValue, because their difference is the divisor.
 */
@Composable
private fun ownerMarkerAt(
    item: MatchOwnerInfo,
    minValue: Double,
    maxValue: Double
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth().background(Color.Transparent)
    ) {
        // Places the marker so its 76dp-wide row is centered on the owner's level.
        val dpOffset = ((item.userLevel - minValue) * maxWidth.value / (maxValue - minValue)).dp - 38.dp
        ownerMarker(Modifier
            .offset(x = dpOffset, y = 0.dp), item)
    }
}

/**
 * The Column itself gets a plain Modifier, while the passed modifier (which carries the x offset)
 * is applied to both the row and the triangle, so both shift by the same amount and stay aligned.
 */
@Composable
fun ownerMarker(modifier: Modifier = Modifier, item: MatchOwnerInfo) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ownerInfoRow(
            item = item,
            modifier = modifier.then(
                Modifier.shadowCompat(
                        token = stylesLocal.current.dropShadow.shadowS,
                        radius = space4
                )
            )
        )
        // A 12x6dp white pointer, clipped by TriangleShape and drawn under the row.
        Box(
            modifier = modifier.then(
                Modifier.clip(TriangleShape()).size(12.dp, 6.dp).background(Color.White)
            )
        )
    }
}
