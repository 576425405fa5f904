package com.synedor.components.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button with a running state for the work its tap starts: while animating it is dimmed and
 * takes no taps.
 */
class GardatorAnimatedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    var isAnimating: Boolean = false
        set(value) {
            field = value
            isClickable = !value
            alpha = if (value) 0.5f else 1f
        }
}
