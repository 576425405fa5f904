/*
 * A RelativeLayout wrapping a SeekBar whose progress is an index into a list of items, drawn above
 * a row of tick marks and a row of labels. setValues stores the list, sets the SeekBar maximum,
 * builds one mark and one label per item, then registers a layout listener. That listener shifts
 * both rows by half a step so each cell centers on a stop. Only user drags report the item at the
 * current progress through changedCallback.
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
import android.widget.SeekBar
import android.widget.TextView
import com.gardator.foundation.extension.indexOfOrNull
import com.synedor.R
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.applyThemeBackground
import com.synedor.extensions.toPixels

class GardatorSlider : RelativeLayout {
    val slider: SeekBar
    val marksContainer: ViewGroup
    val labelsContainer: ViewGroup

    var values: List<GardatorSliderItem> = emptyList()
        private set
    /**
     * Publicly read-only. setValues keeps the previous callback when it is passed null, so it
     * cannot be cleared that way.
     */
    var changedCallback: ((GardatorSliderItem) -> Unit)? = null
        private set
    /**
     * Kept so that a later setValues removes the earlier listener before adding a new one, rather
     * than stacking listeners.
     */
    private var widthAnchorListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        View.inflate(context, R.layout.l, this)
        slider = findViewById(R.id.b0)
        marksContainer = findViewById(R.id.a0)
        labelsContainer = findViewById(R.id.Z)

        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set through setSelectedValue is not from the user, so it never fires
                // changedCallback.
                if (fromUser) {
                    // An index outside values gives null, and then no callback is made.
                    itemAtIndex(slider.progress)?.let { value -> changedCallback?.invoke(value) }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun itemAtIndex(index: Int): GardatorSliderItem? {
        return if (index >= 0 && index < values.size) values[index] else null
    }

    private fun addLabel(value: String) {
        val label = TextView(context).apply {
            applyTextAppearance(R.style.h)
            alpha = com.synedor.utils.Context.getDimension(R.dimen.a)
            gravity = Gravity.CENTER
            text = value
            // Equal weights give every label the same share of the row, one cell per item.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 1.0f
            }
        }

        labelsContainer.addView(label)
    }

    private fun addMark(minor: Boolean) {
        val mark = RelativeLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 1.0f
            }
        }

        View(context).apply {
            // Items without a label get the short mark (7), labeled items the tall one (17), both
            // converted to pixels with a width of 1.
            val height = if (minor) 7 else 17
            applyThemeBackground(R.style.P)
            layoutParams = RelativeLayout.LayoutParams(1.toPixels(resources), height.toPixels(resources))
                .apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            mark.addView(this)
        }

        marksContainer.addView(mark)
    }

    private fun setupWidthAnchors() {
        // With fewer than two items there is no step to compute, since alignContainer divides by
        // size-1.
        if (values.size <= 1) return

        widthAnchorListener?.let { slider.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        // Global layout fires on every layout pass. alignContainer only requests layout when the
        // margins change, which keeps this from looping.
        slider.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            alignContainer(labelsContainer)
            alignContainer(marksContainer)
        }.also { widthAnchorListener = it })
    }

    private fun rebuildViews() {
        // Remove marks and labels
        marksContainer.removeAllViews()
        labelsContainer.removeAllViews()
        
        // Add Marks
        values.forEach {
            val text = it.label

            addMark(text == null)
            // A null label still adds an empty TextView so labels stay in step with marks.
            addLabel(text ?: "")
        }

        // Adjust marks and labels containers width to match slider
        setupWidthAnchors()
    }

    fun setValues(values: List<GardatorSliderItem>, selectedValue: GardatorSliderItem? = null, changedCallback: ((GardatorSliderItem) -> Unit)? = null) {
        this.values = values
        this.changedCallback = changedCallback ?: this.changedCallback

        // Progress 0 to size-1 maps one-to-one onto indices: 3 items give max 2.
        slider.max = values.size - 1

        rebuildViews()

        // Set initial value
        selectedValue?.let { value -> setSelectedValue(value, animated = false) }
    }

    fun alignContainer(view: ViewGroup) {
        // A layout listener from an earlier, longer list may still call this
        if (values.size <= 1) return

        // Integer math. For width 1000, padding 50 on each side and 5 items: step = 900/4 = 225
        // and margin = -112. marginStart becomes 50-112 = -62, so the row starts half a step
        // before the first stop.
        val step = (slider.width - (slider.paddingStart + slider.paddingEnd)) / (values.size-1)
        val margin = -step / 2

        (view.layoutParams as? MarginLayoutParams)?.let { layoutParams ->
            if (slider.paddingStart + margin != layoutParams.marginStart ||
                slider.paddingEnd + margin != layoutParams.marginEnd
            ) {
                layoutParams.setMargins(slider.paddingStart + margin, layoutParams.topMargin, margin + slider.paddingEnd, layoutParams.bottomMargin)
                view.requestLayout()
            }
        }
    }

    /**
     * Null when values is empty or progress is outside the list.
     */
    fun getSelectedValue(): GardatorSliderItem? {
        return itemAtIndex(slider.progress)
    }

    fun setSelectedValue(selectedValue: GardatorSliderItem, animated: Boolean) {
        // Matching uses GardatorSliderItem.equals. An item not found leaves progress unchanged.
        val item = values.indexOfOrNull(selectedValue)
        if (item != null) {
            slider.setSelectedIndex(item, animated)
        }
    }
}

private fun SeekBar.setSelectedIndex(index: Int, animated: Boolean) {
    // The two-argument setProgress animates the move when animated is true.
    setProgress(index, animated)
}
