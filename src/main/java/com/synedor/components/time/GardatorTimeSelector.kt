/*
 * A titled wheel picker over a list of Time values. The view listens to its own picker. A selected
 * position is turned into the matching Time and passed to onSelect. selectedTime reads the
 * picker's current position and returns null when it is outside times. Inflation registers the
 * listener and seeds times with midnight and end of day, which callers can replace.
 */
package com.synedor.components.time

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.gardator.foundation.model.Time
import com.synedor.R

class GardatorTimeSelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), WheelPicker.OnWheelChangeListener {

    val titleLabel: TextView by lazy { findTitleLabel() }
    val pickerView: WheelPicker by lazy { findPickerView() }
    /**
     * Simply the view itself.
     */
    val contentView: View by lazy { this }

    var onSelect: ((Time) -> Unit)? = null

    var times: List<Time> = emptyList()

    val selectedTime: Time?
        get() {
            val index = pickerView.currentItemPosition
            // For example, position 3 with the two default times gives null.
            return if (index in times.indices) times[index] else null
        }

    private fun findTitleLabel(): TextView = findViewById(R.id.title_label)
    private fun findPickerView(): WheelPicker = findViewById(R.id.picker_view)

    override fun onWheelScrolled(offset: Int) {}
    override fun onWheelScrollStateChanged(state: Int) {}

    /**
     * The position indexes times directly.
     */
    override fun onWheelSelected(position: Int) {
        onSelect?.invoke(times[position])
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        pickerView.setOnWheelChangeListener(this)
        times = listOf(Time.midnight(), Time.endOfDay())
        // This does nothing when the view has no parent yet, as when it is inflated without a
        // root.
        parent?.requestLayout()
    }
}
