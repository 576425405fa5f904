/*
 * Lets a cell draw its item with Compose in a new ComposeView. setItem recomposes only when the
 * item differs from the last one by equals.
 */
package com.synedor.components.recyclerview.cells

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

abstract class ComposeViewRecyclerViewCell<T>(view: View): RecyclerViewCell<T>(
    ComposeView(view.context).apply {
        /**
         * The composition is disposed only when the view tree's lifecycle is destroyed, not on
         * detach, so recycled cells keep it.
         */
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
) {
    private val ComposeView: ComposeView
        get() = itemView as ComposeView


    private var lastItem: Any? = null

    @Composable
    abstract fun renderContent(item: T)

    override fun setItem(item: T) {
        if (lastItem != item) {
            lastItem = item
            ComposeView.setContent {
                renderContent(item)
            }
        }
    }
}
