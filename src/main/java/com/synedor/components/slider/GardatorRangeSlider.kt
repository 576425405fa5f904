/*
 * Wraps a RangeSeekBar with title and value texts for each end, plus a row of tick marks and a row
 * of value labels. configure sets the range, colours, thumbs and selection, fills markerValues and
 * rebuilds both rows. After the next layout pass, the rows are shifted to line up with the slider,
 * and the first label's width is reported. When a drag ends, the selection is made to cover
 * minLevelAllowed..maxLevelAllowed before changedCallback receives the final pair.
 */
package com.synedor.components.slider

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.synedor.R
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.applyThemeBackground
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.getChildViews
import com.synedor.extensions.getMarginEnd
import com.synedor.extensions.getMarginStart
import com.synedor.extensions.setMarginEnd
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.toPixels
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class GardatorRangeSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Prints at most two decimals and drops trailing zeros, so 10.0 shows as "10" and 2.5 as
     * "2.5"; the labels and value texts all use it.
     */
    val decimalFormat: DecimalFormat by lazy {
        DecimalFormat("#.##")
    }

    val slider: RangeSeekBar by lazy {
        findViewById<RangeSeekBar>(R.id.X)
    }

    val leftTextViewTitle: TextView by lazy {
        findViewById<TextView>(R.id.s)
    }

    val rightTextViewTitle: TextView by lazy {
        findViewById<TextView>(R.id.y0)
    }

    val leftTextViewValue: TextView by lazy {
        findViewById<TextView>(R.id.t)
    }

    val rightTextViewValue: TextView by lazy {
        findViewById<TextView>(R.id.z0)
    }

    val marksContainer: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.a0)
    }

    val labelsContainer: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.Z)
    }

    /**
     * Fired only when a drag ends, with the values after any snap; setSelectedRange never calls
     * it.
     */
    var changedCallback: ((Double, Double) -> Unit)? = null
    /**
     * Receives labelWidth once after the first layout following a rebuild, and only when there are
     * at least two markers.
     */
    var updatedMarkersAndLabels: ((Int) -> Unit)? = null

    /**
     * Keeps its previous value, initially 0, when no layout listener runs.
     */
    var labelWidth = 0

    /**
     * Holds one value per tick; each entry gets one mark and one label.
     */
    private val markerValues = mutableListOf<Float>()

    var minLevelAllowed = 0F
    var maxLevelAllowed = 0F

    private fun alignGroupToSlider(group: ViewGroup) {
        with(slider) {
            // Integer division, so markerValues.size must exceed 1, which registerLayoutListener
            // ensures. Example: width 1000, margins 40 and 40, and 5 markers give 920 / 4 = 230.
            // That makes sliderSpace 57 and spacerWidth 49, so the group's margins become 40 - 49
            // = -9.
            val spaceBetweenMarks = (width - (getMarginStart() + getMarginEnd())) / (markerValues.size - 1)
            val sliderSpace = spaceBetweenMarks / 4

            val spacerWidth = sliderSpace - 8

            val clp = group.layoutParams

            // Margins are rewritten only when they differ; params without margins are left alone.
            if (clp is MarginLayoutParams
                && (getMarginStart() - spacerWidth != clp.marginStart
                        || getMarginEnd() - spacerWidth != clp.marginEnd)
            ) {

                clp.setMargins(
                    getMarginStart() - spacerWidth,
                    clp.topMargin,
                    getMarginEnd() - spacerWidth,
                    clp.bottomMargin
                )

                // The margins were changed in place on the existing params, so another layout pass
                // is needed to apply them.
                group.requestLayout()
            }
        }
    }

    private fun addLabel(label: String) {
        with(
            TextView(context)
        ) {
            applyTextAppearance(R.style.n)
            alpha = com.synedor.utils.Context.getDimension(R.dimen.a)
            setGravity(Gravity.CENTER)
            text = label

            // Each label gets weight 1 in the row, so it takes the same share as the equally
            // weighted mark cell at its index.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 1F
            }

            labelsContainer.addView(this)
        }
    }

    private fun addMark() {
        // Each mark is a weight-1 cell with a thin bar centred in it, so the bar sits mid-share
        // above or below its matching label.
        RelativeLayout(context).apply mark@{
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 1F
            }

            View(context).apply {
                applyThemeBackground(R.style.P)

                layoutParams = LayoutParams(
                    1.toPixels(resources),
                    13.toPixels(resources)
                ).also {
                    it.addRule(CENTER_IN_PARENT)
                }

                this@mark.addView(this)
            }

            marksContainer.addView(this)
        }
    }

    private fun registerLayoutListener() {
        //we need to wait for the widget to layout its child views in order to align labels/spacers
        if (markerValues.size > 1)
            // Removes itself after the first global layout, so each rebuild aligns once. With
            // fewer than two markers, nothing is registered, because the spacing divides by size -
            // 1.
            slider.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    alignGroupToSlider(labelsContainer)
                    alignGroupToSlider(marksContainer)

                    // The width comes from the layout pass that just ran, before the re-layout
                    // requested for the new margins.
                    labelWidth = labelsContainer.getChildViews().firstOrNull()?.width ?: 0

                    updatedMarkersAndLabels?.invoke(labelWidth)

                    slider.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
    }

    private fun rebuildMarks() {
        marksContainer.removeAllViews()
        labelsContainer.removeAllViews()

        for (stepValue in markerValues) {
            addMark()
            addLabel(
                decimalFormat.format(stepValue)
            )
        }

        registerLayoutListener()
    }

    fun configure(
        maxValue: Float,
        minValue: Float,
        maxValueAllowed: Float,
        minValueAllowed: Float,
        maxValueSelected: Double?,
        minValueSelected: Double?,
        rangeExtraValue: Float,
        step: Float,
        visualIncrement: Float,
        isEnabled: Boolean,
        leftLabelText: Int,
        rightLabelText: Int
    ) {

        minLevelAllowed = minValueAllowed
        maxLevelAllowed = maxValueAllowed

        slider.setRange(minValue, maxValue, step)

        @ColorInt val userColor =
            if (isEnabled) ContextCompat.getColor(context, R.color.t)
            else ContextCompat.getColor(context, R.color.p)

        slider.rightSeekBar.thumbDrawableId = (
            if (isEnabled) R.drawable.Q9 else R.drawable.R9
        )

        slider.leftSeekBar.thumbDrawableId = (
            if (isEnabled) R.drawable.Q9 else R.drawable.R9
        )
        slider.setProgressColor(userColor)
        slider.leftSeekBar.thumbWidth = 24.dpToPxInt()
        slider.leftSeekBar.thumbHeight = 24.dpToPxInt()
        slider.rightSeekBar.thumbHeight = 24.dpToPxInt()
        slider.rightSeekBar.thumbWidth = 24.dpToPxInt()
        slider.isEnabled = isEnabled
        leftTextViewTitle.setText(leftLabelText)
        rightTextViewTitle.setText(rightLabelText)

        // Example: minValue 0, maxValue 10 and visualIncrement 2.5 round to 4, so the loop adds 0,
        // 2.5, 5, 7.5 and 10, which is totalIncrements + 1 markers.
        val totalIncrements = (((maxValue - minValue) / visualIncrement).roundToInt())

        markerValues.clear()

        for (i in 0..totalIncrements) {
            markerValues.add(i * visualIncrement + minValue)
        }

        // A missing selection defaults to the allowed band widened by rangeExtraValue. For
        // example, allowed 2..8, extra 1 and maxValue 10 give 1..9. The lower end is clamped to 0,
        // not to minValue.
        setSelectedRange(
            minValueSelected?.toFloat() ?: max(minValueAllowed - rangeExtraValue, 0F),
            maxValueSelected?.toFloat() ?: min(maxValueAllowed + rangeExtraValue, maxValue)
        )

        // Must follow the refill of markerValues, since both rows are built from it.
        rebuildMarks()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In the layout editor preview, no listener or margins are set.
        if (isInEditMode) {
            return
        }

        val rangeChangedListener = object : OnRangeChangedListener {
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                view.let { currentView ->
                    currentView.rangeSeekBarState.let {
                        val minValue = it[0].value.toDouble()
                        val maxValue = it[1].value.toDouble()

                        // Index 0 is the left thumb. The checks run in this order, so at most one
                        // end is corrected per release. Example: with allowed 2..8 and a release
                        // at 3..9, only the left end returns to 2, and the callback gets (2, 9).
                        when {
                            minValue > minLevelAllowed -> {
                                setSelectedRange(minLevelAllowed, maxValue.toFloat())
                                changedCallback?.invoke(minLevelAllowed.toDouble(), maxValue)
                            }

                            maxValue < maxLevelAllowed -> {
                                setSelectedRange(
                                    minValue.toFloat(),
                                    maxLevelAllowed
                                )
                                changedCallback?.invoke(minValue, maxLevelAllowed.toDouble())
                            }

                            else -> {
                                changedCallback?.invoke(minValue, maxValue)
                            }
                        }
                    }
                }
            }

            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Refreshes the value texts on every change during a drag; no snapping happens
                // here.
                rightTextViewValue.text = decimalFormat.format(rightValue)
                leftTextViewValue.text = decimalFormat.format(leftValue)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // not necessary
            }
        }
        slider.setOnRangeChangedListener(rangeChangedListener)

        // alignGroupToSlider later reads these margins to offset the label and mark rows.
        slider.setMarginStart(resources.getDimensionPixelOffset(R.dimen.j))
        slider.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.j))
    }

    /**
     * Moves both thumbs and updates the value texts directly, without invoking changedCallback.
     */
    fun setSelectedRange(selectedMinValue: Float, selectedMaxValue: Float) {
        slider.setProgress(
            selectedMinValue,
            selectedMaxValue
        )
        rightTextViewValue.text = decimalFormat.format(selectedMaxValue)
        leftTextViewValue.text = decimalFormat.format(selectedMinValue)
    }
}
