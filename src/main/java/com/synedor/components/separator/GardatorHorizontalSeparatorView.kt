/*
 * Horizontal line view made of a LinearLayout wrapping one full-width inner view of the given
 * height, painted with a themed background and padded around. Height and paddings are raw pixel
 * values passed straight into the layout params and setPadding. With the defaults, the line is 1
 * pixel tall with no padding.
 */
package com.synedor.components.separator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.synedor.R
import com.synedor.extensions.applyThemeBackground

class GardatorHorizontalSeparatorView @JvmOverloads constructor(context: Context,
                                                                                         height: Int = 1,
                                                                                         horizontalPadding: Int = 0,
                                                                                         topPadding: Int = 0,
                                                                                         bottomPadding: Int = 0,
                                                                                         attrs: AttributeSet? = null,
                                                                                         defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

        init {
                // the core view
                val innerView = View(context)

                // MATCH_PARENT width stretches the line across the container minus the horizontal
                // padding.
                val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)

                innerView.layoutParams = layoutParams
                innerView.applyThemeBackground(R.style.P)

                this.addView(innerView)
                setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
        }
}
