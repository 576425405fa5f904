package com.synedor.components.chip

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.synedor.R
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPxInt

/**
 * Gardator's custom chip.
 * - A chip is styled as [ChipStyle.dark] or [ChipStyle.light].
 * - A chip can contain an optional icon, in the form of a [ChipIcon].
 * - The [ChipIcon] can be selected from a set of existing icons, or provide a drawable, and can be positioned either in
 * front or at the back of the text.
 * - The text may be given as a [String] or as a string resource that is resolved to get the actual string.
 */
class GardatorChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    /** The function to be called when the chip is pressed. */
    var pressed: (() -> Unit)? = null

    /**
     * Determines if the chip is currently active or not.
     */
    var chipSelected = false

    /**
     * Determines if the chip is selectable, i.e. it behaves as a button or as a push-button.
     */
    var selectable: Boolean = false

    /**
     * Calling configure with no arguments only resets selectable to false, and the rest sets the
     * default single-line, ellipsized look. Start padding uses R.dimen.h and end padding uses
     * R.dimen.j until an icon is configured.
     */
    init {
        super.onFinishInflate()
        setOnClickListener { this.toggleSelected() }
        configure()
        maxWidth = 225.dpToPxInt()
        gravity = Gravity.CENTER
        minHeight = 28.dpToPxInt()
        compoundDrawablePadding = 4.dpToPxInt()
        maxLines = 1
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        setPadding(context.resources.getDimensionPixelSize(R.dimen.h), 5.dpToPxInt(), context.resources.getDimensionPixelSize(R.dimen.j), 5.dpToPxInt())
    }

    private fun applyDarkStyle() {
        background = ContextCompat.getDrawable(context, R.drawable.f2)
        applyTextAppearance(R.style.e)
    }

    private fun applyLightStyle() {
        background = ContextCompat.getDrawable(context, R.drawable.g2)
        applyTextAppearance(R.style.h)
    }

    /**
     * Resolves and returns the correct styled drawable from a [ChipIconImage].
     */
    private fun resolveIcon(image: ChipIconImage, style: ChipStyle?): Drawable? {
        // A null style picks the light variants of the cross and arrow icons.
        return when (image) {
            is ChipIconImage.cross -> {
                ContextCompat.getDrawable(context,
                    if (style == ChipStyle.dark) {
                        R.drawable.i2
                    } else {
                        R.drawable.h2
                    }
                )
            }
            is ChipIconImage.arrow -> {
                ContextCompat.getDrawable(context,
                    if (style == ChipStyle.dark) {
                        R.drawable.e2
                    } else {
                        R.drawable.i3
                    }
                )
            }
            is ChipIconImage.info -> {
                // This overrides the drawable padding that configure sets just before calling
                // here, so info icons always get R.dimen.j spacing.
                compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.j)
                ContextCompat.getDrawable(context, R.drawable.a4)
            }
            is ChipIconImage.custom -> {
                ContextCompat.getDrawable(context, image.icon)
            }
        }
    }

    /**
     * Calls the pressed callback and updates the selected state.
     */
    private fun toggleSelected() {
        // The flag flips on every tap, even when the chip is not selectable. In that case the
        // background and text appearance are left as they are.
        chipSelected = !chipSelected
        if (selectable) {
            applyStyle()
        }
        pressed?.invoke()
    }

    /**
     * Applies the correct style to the chip depending on its current state.
     */
    private fun applyStyle() {
        if (chipSelected) {
            applyDarkStyle()
        } else {
            applyLightStyle()
        }
    }

    /**
     * Configures the chip.
     *
     * @param stringRes The string resource to attach.
     * @param stringLiteral The string to attach.
     * @param style The style to apply.
     * @param icon The icon to display.
     * @param selectable Determines if the chip can be selected or not.
     * @param onPressed The callback to be called when tapped.
     */
    fun configure(@StringRes stringRes: Int? = null, stringLiteral: String? = null, style: ChipStyle? = null, icon: ChipIcon? = null, selectable: Boolean = false, onPressed: (() -> Unit)? = null): GardatorChip {

        this.selectable = selectable
        // A string resource wins over stringLiteral, and with neither the current text stays.
        val str = stringRes?.let { context.resources.getString(it) } ?: stringLiteral
        str?.let { this.setText(it) }
        // A null onPressed keeps the previous callback rather than clearing it.
        onPressed?.let { this.pressed = it }

        // chipSelected is not updated here, so on a selectable chip the applied style can disagree
        // with the selected state until the next tap.
        style?.let {
            when (it) {
                ChipStyle.dark -> this.applyDarkStyle()
                ChipStyle.light -> this.applyLightStyle()
            }
        }

        // A null icon leaves the current drawables and padding in place. Any non-null icon sets
        // the end padding to R.dimen.h.
        icon?.let {
            when (it) {
                is ChipIcon.none -> {
                    setPadding(context.resources.getDimensionPixelSize(R.dimen.h), 5.dpToPxInt(), context.resources.getDimensionPixelSize(R.dimen.h), 5.dpToPxInt())
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
                is ChipIcon.back -> {
                    setPadding(context.resources.getDimensionPixelSize(R.dimen.h), 5.dpToPxInt(), context.resources.getDimensionPixelSize(R.dimen.h), 5.dpToPxInt())
                    // This has to come before resolveIcon, which replaces this padding for the
                    // info icon.
                    compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.k)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resolveIcon(it.image, style), null)
                }
                is ChipIcon.front -> {
                    setPadding(context.resources.getDimensionPixelSize(R.dimen.h), 5.dpToPxInt(), context.resources.getDimensionPixelSize(R.dimen.h), 5.dpToPxInt())
                    compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.k)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(resolveIcon(it.image, style), null, null, null)
                }
            }
        }
        return this
    }
}
