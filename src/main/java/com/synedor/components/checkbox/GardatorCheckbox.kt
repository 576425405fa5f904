package com.synedor.components.checkbox

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.synedor.R
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.doWhenLaidOut
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setMarginTop

/**
 * Programmatic selection stays silent. The callback is detached while the box changes, so the
 * listener's nested call finds it null, and only user toggles notify.
 */
class GardatorCheckbox @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val checkBox: CheckBox
    private val descriptionView: TextView

    /** The function to call when the checkbox is toggled. */
    var toggleCallback: ((Boolean) -> Unit)? = null

    /** Determines if the checkbox is selected. */
    override fun isSelected(): Boolean {
        return checkBox.isChecked
    }

    override fun setSelected(value: Boolean) {
        val callback = toggleCallback
        toggleCallback = null
        checkBox.isChecked = value
        toggleCallback = callback
    }

    /** Determines if the checkbox is enabled. */
    override fun isEnabled(): Boolean = checkBox.isEnabled

    override fun setEnabled(enabled: Boolean) {
        checkBox.isEnabled = enabled
        descriptionView.alpha = if (enabled) 1f else 0.5f
    }

    init {
        inflate(context, R.layout.i, this)
        checkBox = findViewById(R.id.C)
        descriptionView = findViewById(R.id.D)
        // Runs on every change, whether from the user or from code. Routing through setSelected
        // stops it from re-entering, and the callback is then invoked once here.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            this.isSelected = isChecked
            this.toggleCallback?.invoke(isChecked)
        }
        descriptionView.setOnClickListener {
            if (this.isEnabled) this.toggle()
        }
    }

    /**
     * Configures the checkbox.
     *
     * @param buttonText The main text to display.
     * @param descriptionText The HTML-enabled text for the description below the checkbox text.
     * @param toggleCallback The function to call when the checkbox is toggled.
     */
    fun bind(buttonText: String, descriptionText: String? = null, toggleCallback: ((Boolean) -> Unit)? = null) {
        checkBox.text = buttonText
        doWhenLaidOut { updateDescriptionMargin(this) }
        this.toggleCallback = toggleCallback
        if (descriptionText != null) {
            descriptionView.setHidden(false)
            descriptionView.setHtmlText(descriptionText)
            // Makes links in the HTML description respond to taps.
            descriptionView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            descriptionView.setHidden(true)
        }
    }

    /**
     * Updates the description's top margin based on the checkbox text's line count.
     */
    private fun updateDescriptionMargin(checkbox: GardatorCheckbox) {
        // lineCount is only valid after layout, which is why bind defers this call, and 0 is
        // treated like a single line. One line pulls the description up by 5dp, two lines give 1dp
        // and three or more give 8dp.
        val count = checkbox.checkBox.lineCount
        when (count) {
            0, 1 -> descriptionView.setMarginTop((-5).dpToPxInt())
            2 -> descriptionView.setMarginTop(1.dpToPxInt())
            else -> descriptionView.setMarginTop(8.dpToPxInt())
        }
    }

    /**
     * setSelected suppresses the callback, so it is invoked explicitly here to notify once with
     * the new state.
     */
    fun toggle() {
        this.isSelected = !this.isSelected
        this.toggleCallback?.invoke(this.isSelected)
    }
}
