/*
 * Shows one 32 dp square image centered in a vertical linear layout. The image view is created
 * lazily and added to the layout on first access, which configure triggers, and configure hands
 * its nullable resource straight to setImage.
 */
package com.gardator.modules.tenant.view.cells

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import com.synedor.extensions.dpToPixel
import com.synedor.extensions.setImage

class TenantDetailHomeResultCellView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    //<editor-fold desc="Ui definition">
    val imageView: ImageView by lazy {
        ImageView(context).apply {
            // Using the same value for width and height keeps the image square whatever size the
            // drawable has.
            layoutParams = LayoutParams(dpToPixel(32), dpToPixel(32))
            // Centers the image inside this cell
            gravity = Gravity.CENTER
            addView(this)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Public methods">
    fun configure(image: Int?) {
        imageView.setImage(image)
    }
    //</editor-fold>
}
