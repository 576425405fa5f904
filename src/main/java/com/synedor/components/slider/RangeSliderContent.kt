package com.synedor.components.slider

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible
import com.synedor.R

/**
 * Compose form of [GardatorRangeSlider]: the view's own configure, with the selected range reported
 * in full (Double) precision. minRange widens the allowed range for the first selection and spaces
 * the markers.
 */
@Composable
fun RangeSliderContent(
    modifier: Modifier = Modifier,
    maxValue: Float,
    minValue: Float,
    maxValueAllowed: Float,
    minValueAllowed: Float,
    maxSelected: Double?,
    minSelected: Double?,
    step: Float,
    minRange: Float,
    showValues: Boolean,
    startLabelRes: Int,
    endLabelRes: Int,
    onValuesChanged: (Double, Double) -> Unit
) {
    AndroidView(
        factory = { context ->
            (LayoutInflater.from(context).inflate(R.layout.k, null, false) as GardatorRangeSlider)
                .apply { changedCallback = onValuesChanged }
        },
        modifier = modifier,
        update = { view ->
            view.changedCallback = onValuesChanged
            view.configure(
                maxValue, minValue, maxValueAllowed, minValueAllowed, maxSelected, minSelected,
                minRange, step, minRange, true, startLabelRes, endLabelRes
            )
            view.leftTextViewValue.isVisible = showValues
            view.rightTextViewValue.isVisible = showValues
        }
    )
}
