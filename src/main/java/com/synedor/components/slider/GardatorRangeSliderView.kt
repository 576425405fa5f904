/*
 * Hosts a view-based GardatorRangeSlider inside Compose. The factory inflates it once and attaches
 * the callback, and the update block reassigns the callback and pushes every parameter through
 * configure on each recomposition. The callback is wrapped so that the slider's min and max values
 * reach the caller as Ints via toInt.
 */
package com.synedor.components.slider

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.synedor.R

/**
 * Every parameter is forwarded to configure on every recomposition, so changing initialStart or
 * initialEnd here is passed to the view again, not only at creation.
 */
@Composable
fun GardatorRangeSliderView(
    modifier: Modifier = Modifier,
    minValue: Float,
    maxValue: Float,
    stepSize: Float,
    thumbSize: Float,
    minRange: Double?,
    maxRange: Double?,
    trackHeight: Float = 0f,
    trackPadding: Float,
    cornerRadius: Float,
    enabled: Boolean,
    initialStart: Int,
    initialEnd: Int,
    onValueChanged: ((Int, Int) -> Unit)? = null
) {
    // The factory runs once per view. The update block re-applies every parameter, including
    // onValueChanged, on each recomposition.
    AndroidView(
        factory = { context -> createSlider(onValueChanged, context) },
        modifier = modifier,
        update = { view ->
            view.changedCallback = onValueChanged?.let { callback -> { min, max -> callback(min.toInt(), max.toInt()) } }
            updateSlider(
                minValue,
                maxValue,
                stepSize,
                thumbSize,
                minRange,
                maxRange,
                trackHeight,
                trackPadding,
                cornerRadius,
                enabled,
                initialStart,
                initialEnd,
                view
                )
        }
    )
}

private fun createSlider(
    onValueChanged: ((Int, Int) -> Unit)?,
    context: Context
): GardatorRangeSlider {
    // The cast requires the layout's root to be a GardatorRangeSlider, or it throws
    // ClassCastException. With no parent passed, the root's XML layout params are not applied.
    val flow = LayoutInflater.from(context).inflate(R.layout.k, null, false) as GardatorRangeSlider

    // AndroidView runs the update block right after the factory, and that block assigns the same
    // wrapper again. This assignment is therefore replaced on the first update.
    flow.changedCallback = onValueChanged?.let { callback -> { min, max -> callback(min.toInt(), max.toInt()) } }

    return flow
}

/**
 * Does no checking or conversion of its own. It passes the arguments to configure in the order
 * declared here.
 */
private fun updateSlider(
    minValue: Float,
    maxValue: Float,
    stepSize: Float,
    thumbSize: Float,
    minRange: Double?,
    maxRange: Double?,
    trackHeight: Float,
    trackPadding: Float,
    cornerRadius: Float,
    enabled: Boolean,
    initialStart: Int,
    initialEnd: Int,
    view: GardatorRangeSlider
) {

    view.configure(minValue, maxValue, stepSize, thumbSize, minRange, maxRange, trackHeight, trackPadding, cornerRadius, enabled, initialStart, initialEnd)
}
