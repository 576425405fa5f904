/*
 * Shows one match score as a single centered line, cut with an ellipsis when too long, inside a
 * vertical linear layout. The text view is built lazily and adds itself to this layout on first
 * access, so the first call to configure is what puts it on screen. configure sets the score text,
 * the zero hint and the alpha level from the winner flag.
 */
package com.gardator.modules.tenant.view.cells

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.gardator.R
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setStyle

class TenantDetailHomeMatchScoreCellView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    //<editor-fold desc="Ui definition">
    val textField: TextView by lazy {
        TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // Adding the view inside the lazy block means it is attached once, on first read, and
            // repeated reads of textField never add it again.
            addView(this)

            background = null
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            setStyle(R.style.score_text)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Public methods">
    fun configure(score: Int?, winnerScore: Boolean?) {
        // With a null score the text is cleared, so this hint shows and a missing score reads as
        // 0.
        textField.hint = "0"
        textField.text = score?.toString()
        // Only an explicit losing score is dimmed; a null winner flag keeps full alpha
        textField.setAlphaLevel(if (winnerScore == false) 4 else 1)
    }
    //</editor-fold>
}
