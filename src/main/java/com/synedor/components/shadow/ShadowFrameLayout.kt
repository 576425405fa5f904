/*
 * Reads one string attribute from the styled attributes at construction and passes the matching
 * ShadowStyle to applyShadow.
 */
package com.synedor.components.shadow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.synedor.R
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class ShadowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.w, defStyleAttr, 0)
        try {
            // Word and digit forms are both accepted; a missing attribute or any other value
            // applies no shadow, and recycle still runs.
            when (ta.getString(R.styleable.w_x)) {
                "soft", "0" -> applyShadow(ShadowStyle.SMALL)
                "medium", "1" -> applyShadow(ShadowStyle.MEDIUM)
                "hard", "2" -> applyShadow(ShadowStyle.LARGE)
            }
        } finally {
            ta.recycle()
        }
    }
}
