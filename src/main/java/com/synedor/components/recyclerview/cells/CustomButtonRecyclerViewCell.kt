package com.synedor.components.recyclerview.cells

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.gardator.foundation.extension.mapNotNullCatching
import com.synedor.extensions.getChildViews

/**
 * Custom view recycler view cell
 * a click on its button (found by [buttonId], or else the first button found) runs [onButtonClick]
 */
open class CustomButtonRecyclerViewCell(private val rootView: View)
  : RecyclerView.ViewHolder(rootView) {

  init {
    ButterKnife.bind(this, rootView)
    // This replaces any layout params from inflation with full width and wrapped height.
    rootView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  private var buttonResId: Int? = null
  private var onClick: (() -> Unit)? = null

  /**
   * Set this before onButtonClick, because the button is looked up only when onButtonClick is set.
   */
  var buttonId: Int?
    get() = buttonResId
    set(value) { buttonResId = value }

  var onButtonClick: (() -> Unit)?
    get() = onClick
    set(value) {
      onClick = value
      // With no id, the search starts at rootView; if rootView is not a ViewGroup, no listener is
      // set.
      val button = this.buttonResId.let {
        if (it == null) (rootView as? ViewGroup)?.let { group -> findButton(group) }
        else rootView.findViewById<View>(it)
      }
      // The listener reads onClick when clicked, so a later value applies only if the same button
      // is found again.
      button?.setOnClickListener { onClick?.invoke() }
    }

  // Looks for a button among the view's children, then among its parent's
  private fun findButton(view: ViewGroup): Button? {
    val parent = view.parent as? ViewGroup
    val button = view.getChildViews()
      .mapNotNullCatching { it as? Button }
      .firstOrNull()

    return if (button == null && parent != null) {
      // The climb stops at the topmost ancestor and returns null if no level has a Button child.
      findButton(parent)
    } else {
      button
    }
  }
}
