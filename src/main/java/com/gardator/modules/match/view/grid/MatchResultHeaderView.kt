/*
 * Styles a plain TextView as a centred header for match results. Its text appearance, horizontal
 * centring and padding are fixed once at construction, so callers only set the text.
 */
package com.gardator.modules.match.view.grid

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.synedor.R
import com.synedor.extensions.applyTextAppearance

class MatchResultHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    init {
        applyTextAppearance(R.style.k)
        gravity = Gravity.CENTER_HORIZONTAL

        // Vertical and horizontal padding come from two separate dimension resources, converted to
        // whole pixels.
        val topBottomPadding = resources.getDimensionPixelOffset(R.dimen.o)
        val leftRightPadding = resources.getDimensionPixelOffset(R.dimen.j)
        setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding)
    }

}
