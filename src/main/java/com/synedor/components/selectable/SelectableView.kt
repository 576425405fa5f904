/*
 * Frame container that turns its child into a tap target firing selectCallback. Each added child
 * becomes the tracked view and gets a themed background and a click listener. With several
 * children, the last one added is the one tracked. setItem ignores the item, so subclasses supply
 * their own binding.
 */
package com.synedor.components.selectable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.synedor.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.extensions.applyThemeBackground

open class SelectableView<T> @JvmOverloads constructor(
        context: Context,
            attrs: AttributeSet? = null,
                            defStyleAttr: Int = 0
):
        FrameLayout(context, attrs, defStyleAttr),
        ConfigurableView<T> {

        /**
         * Runs when the tracked child is tapped, and a null value makes taps do nothing.
         */
        var selectCallback: (() -> Unit)? = null

        var view : View? = null

        override fun initialize() {
                super.initialize()
        }

        override fun setItem(item: T) {
                //noop
        }

        /**
         * Every tap goes through here, and since it is open, subclasses can add work around the
         * callback.
         */
        open fun invokeSelectCallback() {
                selectCallback?.invoke()
        }

        private fun setupClickListener() {
                view?.applyThemeBackground(R.style.O)
                view?.setOnClickListener {
                        invokeSelectCallback()
                }
        }

        override fun onViewAdded(child: View?) {
                super.onViewAdded(child)
                // Runs after super, so the child is already added. The new child replaces the
                // tracked view, but the earlier child keeps its listener.
                this.view = child
                setupClickListener()
        }
}
