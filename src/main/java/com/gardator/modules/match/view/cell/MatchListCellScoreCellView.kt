/*
 * Draws one score in a match list cell as a centred, single-line text inside a vertical layout,
 * dimming the score of the losing side.
 */
package com.gardator.modules.match.view.cell

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.gardator.modules.match.R
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.applyTextAppearance

class MatchListCellScoreCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created and added as this layout's only child on first read, normally the first configure
     * call, filling the whole layout and ellipsizing long text.
     */
    val textField by lazy {
        TextView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(this)

            background = null
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            applyTextAppearance(R.style.score_text)
        }
    }

    init {
        orientation = VERTICAL
    }

    /**
     * A null score leaves the text empty so the hint "0" shows; only winnerScore false uses level
     * 4, while null and true both use level 1.
     */
    fun configure(score: Int?, winnerScore: Boolean?) {
        textField.hint = "0"
        textField.text = score?.toString()
        textField.setAlphaLevel(if (winnerScore == false) 4 else 1)
    }
}
