/*
 * Shows one tappable, removable entry in a repeatable list, with a transparent field background
 * and a separator line styled by mode. The field cannot be typed into: taps on its area and on the
 * remove view are passed to caller callbacks instead. Each time the base class refreshes the view,
 * updateView resizes and tints the separator for the current mode.
 */
package com.synedor.components.textfield.place

import com.synedor.behavior.validators.TextFieldValidatorBehavior
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.synedor.R
import com.synedor.components.shimmer.GardatorShimmerFrameLayout
import com.synedor.components.textfield.GardatorTextField
import com.synedor.components.textfield.ShowPasswordButtonStyle
import com.synedor.extensions.setHidden
import com.synedor.extensions.toPixels

/**
 * A text field that bubbles up a tap from the field, has a remove action, and a transparent background.
 * In essence: a repeatable, tappable entry field.
 *
 * The separator height depends on the mode:
 *
 *      [GardatorTextField.Mode.normal] -> 1 (converted with toPixels)
 *      [GardatorTextField.Mode.selected] -> 2
 *      [GardatorTextField.Mode.error] -> 2 while the input field is focused, else 1
 */
@Suppress("MemberVisibilityCanBePrivate")
class GardatorPlaceTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GardatorTextField(context, attrs, defStyleAttr) {

    // region Subviews
    private val separator: View by lazy {
        // All subviews are looked up lazily on first use, so they must not be touched before the
        // layout is inflated.
        findViewById<View>(R.id.B0)
    }

    private val editTextViewGroup: View by lazy { findViewById<View>(R.id.N) }

    private val removeCtaView: TextView by lazy { findViewById<TextView>(R.id.Y) }

    private val shimmerView: GardatorShimmerFrameLayout by lazy { findViewById<GardatorShimmerFrameLayout>(R.id.T) }
    // endregion

    // region Configuration
    var onTapCallback: (() -> Unit)? = null
    /**
     * Runs when the remove view is tapped; the remove view is shown or hidden with showRemoveCTA.
     */
    var onRemoveCallback: (() -> Unit)? = null

    /**
     * Changing the style refreshes the view at once so the new text style shows.
     */
    override var regularTextStyle: Int = R.style.S
        set(value) {
            field = value
            updateView()
        }

    override var text: String
        get() {
            return if (super.text.isEmpty()) "" else super.text
        }
        set(newValue) {
            super.text = newValue
        }

    fun showRemoveCTA(show: Boolean) {
        // The remove view is hidden when show is false.
        removeCtaView.setHidden(!show)
    }

    override fun configure(
        inputType: GardatorTextField.InputType,
        labelText: Int?,
        placeHolder: Int?,
        errorMessage: Int?,
        scrollView: ScrollView?,
        minLines: Int,
        maxLines: Int?,
        showPasswordButtonStyle: ShowPasswordButtonStyle,
        validatorList: List<TextFieldValidatorBehavior>?,
        editTextDidChangeCallback: (() -> Unit)?,
        editorActionCallback: (() -> Boolean)?
    ) {
        super.configure(
            inputType,
            labelText,
            placeHolder,
            errorMessage,
            scrollView,
            minLines,
            maxLines,
            showPasswordButtonStyle,
            validatorList ?: emptyList(),
            editTextDidChangeCallback,
            editorActionCallback
        )
    }
    // endregion

    // region Lifecycle
    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Taps on the field's area are handed to onTapCallback rather than starting text entry.
        editTextViewGroup.setOnClickListener {
            onTapCallback?.invoke()
        }

        removeCtaView.setOnClickListener {
            onRemoveCallback?.invoke()
        }

        // With no movement method and no key listener, the field shows text but takes no typing or
        // cursor moves.
        editText.movementMethod = null
        editText.keyListener = null
    }
    // endregion

    override fun updateView(animated: Boolean) {
        super.updateView(animated)

        // The field background is reset to transparent after every base refresh, which would
        // otherwise keep the base class's tint.
        editText.background?.setTint(com.synedor.utils.Context.getColorCompat(android.R.color.transparent))
        when (mode) {

            GardatorTextField.Mode.normal -> {
                // Only the height in the layout params is changed here; it takes effect the next
                // time the separator is laid out.
                separator.layoutParams.height = 1.toPixels(resources)
                separator.background?.setTint(com.synedor.utils.Context.getColorCompat(R.color.g))
            }

            GardatorTextField.Mode.selected -> {
                separator.layoutParams.height = 2.toPixels(resources)
                separator.background?.setTint(com.synedor.utils.Context.getColorCompat(R.color.t))
            }

            GardatorTextField.Mode.error -> {
                // In error mode the thicker line appears only while the field is focused.
                separator.layoutParams.height = if (editText.isFocused) 2.toPixels(resources)
                else 1.toPixels(resources)
                separator.background?.setTint(com.synedor.utils.Context.getColorCompat(R.color.a))
            }
        }
    }
}
