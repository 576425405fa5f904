package com.gardator.modules.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.setImage

class ProfileMatchesResultCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * @return result view
     */
    val imageView by lazy {
        // The view adds itself to this layout on first access only, so configure creates it once.
        ImageView(context).apply {
            // Sizes are converted from dp to pixels so the image keeps the same physical size on
            // every screen density.
            layoutParams = LinearLayout.LayoutParams(32.dpToPixel(), 32.dpToPixel())
            gravity = Gravity.CENTER
            addView(this)
        }
    }

    /**
     * Configures a [ProfileMatchesResultCellView]
     *
     * @param image [Int] to be displayed
     */
    fun configure(@DrawableRes image: Int?) {
        imageView.setImage(image)
    }
}
