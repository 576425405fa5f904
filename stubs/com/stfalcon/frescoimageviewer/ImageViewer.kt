// Stand-in for ImageViewer of com.github.stfalcon:frescoimageviewer (not served). A full-screen
// dialog that shows one image of the list at a time in a Fresco view, starting at the given
// position; a tap shows the next one, and back closes it.
package com.stfalcon.frescoimageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView

class ImageViewer private constructor(private val builder: Builder<*>) {

    class Builder<T>(private val context: Context, internal val images: List<T>) {
        internal var startPosition = 0
        internal var hierarchyBuilder: GenericDraweeHierarchyBuilder? = null

        fun setStartPosition(position: Int): Builder<T> = apply { startPosition = position }

        fun setCustomDraweeHierarchyBuilder(builder: GenericDraweeHierarchyBuilder): Builder<T> =
            apply { hierarchyBuilder = builder }

        fun build(): ImageViewer = ImageViewer(this)

        fun show(): ImageViewer = build().also { it.show(context) }
    }

    private var position = builder.startPosition

    private fun show(context: Context) {
        if (builder.images.isEmpty()) return
        val view = builder.hierarchyBuilder?.let { SimpleDraweeView(context, it.build()) } ?: SimpleDraweeView(context)
        view.setImageURI(builder.images[position.coerceIn(builder.images.indices)].toString())
        view.setOnClickListener {
            position = (position + 1) % builder.images.size
            view.setImageURI(builder.images[position].toString())
        }
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            show()
        }
    }
}
