/*
 * Text view that shows a team's name at the top of the grid. It is styled and padded once at
 * construction, so setHeaderName only has to swap the text.
 */
package com.gardator.modules.match.view.grid

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.synedor.R
import com.synedor.extensions.applyTextAppearance

/**
 * View which displays the name of a team at the top of the grid
 */
class MatchTeamHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    init {
        applyTextAppearance(R.style.k)
        gravity = Gravity.START

        // The two dimension resources make the left and right padding equal, and the top and
        // bottom padding equal.
        val verticalPadding = resources.getDimensionPixelOffset(R.dimen.l)
        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.h)
        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
    }

    fun setHeaderName(name: String) {

        text = name
    }
}
