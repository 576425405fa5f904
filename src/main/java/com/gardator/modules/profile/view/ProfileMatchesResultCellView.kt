/*
 * Shows one 32dp result image in a vertical linear layout. The image view is created and added to
 * the layout the first time it is read, and configure sets or clears its drawable.
 */
package com.gardator.modules.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setImageResourceOrClear

class ProfileMatchesResultCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * @return result view
     */
    val imageView by lazy {
        // The ImageView becomes a child only when imageView is first read, for example through
        // configure.
        ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(32.dpToPxInt(), 32.dpToPxInt())
            // ImageView has no gravity, so inside apply this sets the enclosing LinearLayout's
            // gravity and centers its children.
            gravity = Gravity.CENTER
            // addView also resolves to the enclosing layout, and this is the new ImageView.
            addView(this)
        }
    }

    /**
     * Configures a [ProfileMatchesResultCellView]
     *
     * @param image [Int] to be displayed
     */
    fun configure(@DrawableRes image: Int?) {
        imageView.setImageResourceOrClear(image)
    }
}
