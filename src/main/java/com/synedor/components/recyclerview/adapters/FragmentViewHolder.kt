/*
 * Builds RecyclerView holders whose item view is an empty FrameLayout, full width and as tall as
 * its content, for other code to fill; holders come only from create.
 */
package com.synedor.components.recyclerview.adapters

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class FragmentViewHolder private constructor(container: FrameLayout) : RecyclerView.ViewHolder(container) {
    val container: FrameLayout
        get() = itemView as FrameLayout

    companion object {
        fun create(parent: ViewGroup): FragmentViewHolder {
            val viewHolder = FragmentViewHolder(FrameLayout(parent.context)
                .apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    id = ViewCompat.generateViewId()
                    // With saving off, the frame's own state is neither saved nor restored with
                    // the hierarchy.
                    isSaveEnabled = false
                })
            return viewHolder
        }
    }
}
