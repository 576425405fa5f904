package com.gardator.mozart.architecture.cell

import android.view.View

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.utils.IFragmentContainer
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.core.IView

import java.lang.ref.WeakReference

/**
 * A RecyclerViewCell that shows the content of a [ComposeFragment] inside a ComposeView
 */
class ComposeRecyclerViewCell(private val composeView: ComposeView) : RecyclerViewCell<IView>(composeView) {

    /**
     * Creates a [ComposeRecyclerViewCell] given a generic [View]
     * @param view [View] to create the ComposeView from
     */
    constructor(view: View) : this(ComposeView(view.context))

    /**
     * Held weakly so a recycled cell does not keep a fragment alive.
     */
    var configuredFragment: WeakReference<ComposeFragment<*, *>>? = null

    override fun setItem(item: IView) {
        val fragment = item as? ComposeFragment<*, *> ?: return

        val context = composeView.context
        // Only a context that is an IFragmentContainer can bind content; any other context leaves
        // the cell unconfigured.
        val fragmentContainer = (context as? IFragmentContainer) ?: return
        val topFragment = fragmentContainer.topFragment ?: return

        // Skips rebinding the fragment already shown, and waits while the top fragment has no
        // view, since viewLifecycleOwner throws without one.
        if (fragment == configuredFragment?.get() || topFragment.view == null) return

        // The composition is disposed together with the view tree lifecycle,
        // so the cell's view can be re-used by the RecyclerView
        fragment.attachTo(topFragment.viewLifecycleOwner)
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            fragment.renderContent()
        }

        configuredFragment = WeakReference(fragment)
    }
}
