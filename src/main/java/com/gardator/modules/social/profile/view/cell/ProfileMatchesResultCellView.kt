/*
 * A vertical layout that shows one 32dp image for a match result, set from an optional resource id
 * passed to configure.
 */
package com.gardator.modules.social.profile.view.cell

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.setImage

class ProfileMatchesResultCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Created and attached to this layout on first access
    val imageView: ImageView by lazy {
        ImageView(context).apply {
            layoutParams = LayoutParams(dpToPixel(32), dpToPixel(32))
            // This sets the gravity of the enclosing layout, not of the image, so the single child
            // is centered inside the cell.
            this@ProfileMatchesResultCellView.gravity = Gravity.CENTER
            this@ProfileMatchesResultCellView.addView(this)
        }
    }

    init {
        orientation = VERTICAL
    }

    fun configure(image: Int?) {
        imageView.setImage(image)
    }
}
