/*
 * Small ImageView helpers that clip to a rounded rectangle, set or clear drawables by resource,
 * and recolour the current drawable.
 */
package com.synedor.extensions

import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.synedor.utils.Context

fun ImageView.setRoundedCorners(radius: Float) {
    // The outline is built from the view's size each time it is queried, so it follows resizes;
    // clipToOutline makes the clip take effect.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            view ?: return
            outline?.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

fun ImageView.setDrawable(drawable: Drawable?) {
    setImageDrawable(drawable)
}

fun ImageView.setImageResourceOrClear(res: Int?) {
    // Null clears the image instead of being treated as a resource id.
    if (res == null) {
        setImageDrawable(null)
    } else {
        setImageResource(res)
    }
}

fun ImageView.tintDrawable(res: Int?) {
    res ?: return

    // Does nothing when there is no colour resource or no current drawable.
    var drawable = this.drawable ?: return
    drawable.mutate()
    // Mutating the wrapped drawable keeps the filter from reaching other drawables that share its
    // state. SRC_IN paints the colour only where the drawable has pixels, keeping its alpha.
    drawable = DrawableCompat.wrap(drawable).mutate()

    setImageDrawable(drawable)
    drawable.colorFilter =
        PorterDuffColorFilter(Context.getColorCompat(res), PorterDuff.Mode.SRC_IN)
}
