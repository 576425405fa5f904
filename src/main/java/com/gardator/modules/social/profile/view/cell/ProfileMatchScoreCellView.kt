/*
 * Shows a match score as one line of centered text, cut off with an ellipsis at the end if too
 * long. A missing score leaves the text empty, so the "0" hint appears instead, and a score marked
 * as losing is drawn with a dimmer alpha level.
 */
package com.gardator.modules.social.profile.view.cell

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.gardator.modules.social.R
import com.synedor.extensions.setAlphaLevel

class ProfileMatchScoreCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        background = null
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        setTextAppearance(R.style.title_big)
    }

    fun configure(score: Int?, winnerScore: Boolean?) {
        hint = "0"
        text = score?.toString()

        // Only an explicit false selects level 4; a null flag is treated like a win and uses level
        // 1.
        setAlphaLevel(if (winnerScore == false) 4 else 1)
    }
}
