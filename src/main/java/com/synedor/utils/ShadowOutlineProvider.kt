/*
 * Gives a view a rounded, vertically shifted shadow outline from a ShadowStyle. applyShadow sets
 * the elevation and installs ShadowOutlineProvider, which the view queries for its outline.
 */
package com.synedor.utils

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.synedor.extensions.dpToPx
import com.synedor.extensions.dpToPxInt

class ShadowOutlineProvider(private val style: ShadowStyle) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // Uses the background bounds if there are any, otherwise the whole view. A yOffset of -2
        // moves the outline up by 2 dp in pixels.
        val rect = view.background?.copyBounds() ?: Rect(0, 0, view.width, view.height)
        rect.offset(0, style.yOffset.dpToPxInt())
        outline.setRoundRect(rect, style.radius.dpToPx())
        outline.alpha = style.alpha
    }
}

fun View.applyShadow(style: ShadowStyle) {
    elevation = style.elevation.dpToPx()
    outlineProvider = ShadowOutlineProvider(style)

    (parent as? ViewGroup)?.also {
        // Lets the shadow draw beyond the view's bounds and the parent's padding.
        it.clipToPadding = false
        it.clipChildren = false
    }
}
