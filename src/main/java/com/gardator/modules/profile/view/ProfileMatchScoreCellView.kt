package com.gardator.modules.profile.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.gardator.R
import com.synedor.extensions.setAlphaLevel

class ProfileMatchScoreCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        background = null
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        setTextAppearance(R.style.title_big)
    }

    /**
     * Configures a [ProfileMatchScoreCellView]
     *
     * @param score score to be displayed
     * @param winnerScore [Boolean] indicating if it is the winner's score
     */
    fun configure(score: Int?, winnerScore: Boolean?) {
        // Null score leaves text empty so the "0" hint shows as the placeholder.
        hint = "0"
        text = score?.toString()

        // Only an explicit false dims the cell; a null winner flag is styled like the winner.
        setAlphaLevel(if (winnerScore == false) 4 else 1)
    }
}
