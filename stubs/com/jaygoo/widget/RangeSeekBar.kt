// Stand-in for RangeSeekBar of com.github.Jay-Goo:RangeSeekBar (not served). A plain two-thumb
// slider: it holds a range, a step and the two selected values, draws the track, the selected part
// and the thumbs, and moves the nearer thumb (snapped to the step) when touched.
package com.jaygoo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The rsb_ layout attributes the real widget reads from XML are ignored here, so the range and
 * values come only from setRange and setProgress.
 */
open class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    class SeekBar {
        var thumbDrawableId: Int = 0
        var thumbWidth: Int = 0
        var thumbHeight: Int = 0
        internal var value: Float = 0f
    }

    class SeekBarState(val value: Float)

    val leftSeekBar = SeekBar()
    val rightSeekBar = SeekBar()

    private var minValue = 0f
    private var maxValue = 100f
    private var step = 0f
    private var listener: OnRangeChangedListener? = null
    private var trackingLeft: Boolean? = null
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }

    val rangeSeekBarState: Array<SeekBarState>
        get() = arrayOf(SeekBarState(leftSeekBar.value), SeekBarState(rightSeekBar.value))

    fun setRange(min: Float, max: Float, minInterval: Float) {
        minValue = min
        maxValue = max
        // The real widget takes minInterval as the smallest gap kept between the two thumbs, but
        // this stub uses it as the step that values snap to, and it lets the thumbs meet.
        step = minInterval
        setProgress(leftSeekBar.value, rightSeekBar.value)
    }

    fun setProgress(leftValue: Float, rightValue: Float) {
        leftSeekBar.value = leftValue.coerceIn(minValue, maxValue)
        rightSeekBar.value = rightValue.coerceIn(leftSeekBar.value, maxValue)
        listener?.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, false)
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        this.listener = listener
    }

    private fun xOf(value: Float): Float {
        val span = (maxValue - minValue).takeIf { it > 0f } ?: 1f
        return paddingLeft + (width - paddingLeft - paddingRight) * (value - minValue) / span
    }

    private fun valueAt(x: Float): Float {
        val usable = (width - paddingLeft - paddingRight).takeIf { it > 0 } ?: 1
        val raw = minValue + (x - paddingLeft) / usable * (maxValue - minValue)
        val snapped = if (step > 0f) minValue + ((raw - minValue) / step).roundToInt() * step else raw
        return snapped.coerceIn(minValue, maxValue)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        canvas.drawRect(xOf(minValue), y - 2f, xOf(maxValue), y + 2f, trackPaint)
        canvas.drawRect(xOf(leftSeekBar.value), y - 3f, xOf(rightSeekBar.value), y + 3f, progressPaint)
        for (bar in listOf(leftSeekBar, rightSeekBar)) {
            val thumb = if (bar.thumbDrawableId != 0) ContextCompat.getDrawable(context, bar.thumbDrawableId) else null
            val halfWidth = (if (bar.thumbWidth > 0) bar.thumbWidth else height) / 2
            val halfHeight = (if (bar.thumbHeight > 0) bar.thumbHeight else height) / 2
            val x = xOf(bar.value).toInt()
            if (thumb != null) {
                thumb.setBounds(x - halfWidth, y.toInt() - halfHeight, x + halfWidth, y.toInt() + halfHeight)
                thumb.draw(canvas)
            } else {
                canvas.drawCircle(x.toFloat(), y, halfHeight.toFloat(), progressPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val left = abs(event.x - xOf(leftSeekBar.value)) <= abs(event.x - xOf(rightSeekBar.value))
                trackingLeft = left
                listener?.onStartTrackingTouch(this, left)
            }
            MotionEvent.ACTION_MOVE -> {
                val value = valueAt(event.x)
                if (trackingLeft == true) leftSeekBar.value = value.coerceAtMost(rightSeekBar.value)
                else rightSeekBar.value = value.coerceAtLeast(leftSeekBar.value)
                listener?.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onStopTrackingTouch(this, trackingLeft ?: true)
                trackingLeft = null
            }
        }
        return true
    }
}
