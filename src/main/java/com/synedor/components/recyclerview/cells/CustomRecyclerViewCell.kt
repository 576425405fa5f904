/*
 * Holder for an existing view: binds its annotated fields, then removes the view from its current
 * parent so RecyclerView can add it.
 */
package com.synedor.components.recyclerview.cells

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.synedor.extensions.removeFromParent

/**
 * Custom view recycler view cell
 */
open class CustomRecyclerViewCell(view: View) : RecyclerView.ViewHolder(view) {

  init {
    ButterKnife.bind(this, view)
    view.removeFromParent()
  }
}
