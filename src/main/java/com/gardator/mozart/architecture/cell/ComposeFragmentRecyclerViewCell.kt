/*
 * Hosts a Compose-based fragment inside a recycler cell. Binding attaches the fragment to the view
 * lifecycle of the container's top fragment and sets the ComposeView content to its render. The
 * content is disposed when that view tree's lifecycle is destroyed. A weak reference to the last
 * configured fragment skips rebinding the same instance.
 */
package com.gardator.mozart.architecture.cell

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.utils.IFragmentContainer
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import java.lang.ref.WeakReference

class ComposeFragmentRecyclerViewCell(val composeView : ComposeView) : RecyclerViewCell<ComposeFragment<*, *>>(composeView) {

    private var configuredFragment : WeakReference<ComposeFragment<*, *>>? = null

    /**
     * Only the context of the inflated view is used; a new ComposeView becomes the cell root.
     */
    constructor(view: View) : this(ComposeView(view.context))

    override fun setItem(composeFragment: ComposeFragment<*, *>) {
        val context = composeView.context
        // Nothing happens unless the context is a fragment container whose top fragment currently
        // has a view.
        if(context is IFragmentContainer){
            val fragmentContainer : IFragmentContainer = context
            val fragment = fragmentContainer.topFragment
            if(fragment != null){
                // Binding the same instance again would repeat the attach and content setup, so it
                // is skipped. The weak reference does not keep the fragment alive.
                if(composeFragment != configuredFragment?.get()){
                    fragment.view?.let {
                        composeFragment.attachTo(fragment.viewLifecycleOwner)
                        composeView.setViewCompositionStrategy(
                            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                        )
                        composeView.setContent {
                            composeFragment.renderContent()
                        }

                        // Recorded only after setup, so a bind that was skipped for a missing view
                        // is tried again next time.
                        configuredFragment = WeakReference(composeFragment)
                    }
                }
            }
        }
    }

}
