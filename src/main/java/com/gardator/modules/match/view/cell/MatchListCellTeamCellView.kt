/*
 * Shows a team picture in a match list cell as a 32dp square image inside a vertical layout.
 */
package com.gardator.modules.match.view.cell

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setImageResourceOrClear

class MatchListCellTeamCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created and added on first read, normally in configure, so the layout has no child before
     * that.
     */
    val imageView by lazy {
        ImageView(context).apply {
            layoutParams = LayoutParams(32.dpToPxInt(), 32.dpToPxInt())
            // Sets the gravity of this layout, not of the image view
            this@MatchListCellTeamCellView.gravity = Gravity.CENTER_VERTICAL
            addView(this)
        }
    }

    init {
        orientation = VERTICAL
    }

    /**
     * image is a drawable resource id or null, handed straight to setImageResourceOrClear.
     */
    fun configure(image: Int?) {
        imageView.setImageResourceOrClear(image)
    }
}
