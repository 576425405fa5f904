/*
 * Section header that writes a section's title into a text view. The view is looked up on first
 * use and cached by the lazy delegate, so later binds skip findViewById.
 */
package com.synedor.components.recyclerview.headers

import android.view.View
import android.widget.TextView
import com.synedor.R
import com.synedor.components.recyclerview.adapters.SectionData

class SectionRecyclerViewHeader<I : Any> (view: View) : CustomSectionTableViewHeader<I>(view) {

        private val lazyTextView = lazy {
                findTextView(view)
        }

        fun getTextView(): TextView {
                return lazyTextView.value
        }

        /**
         * Runs on each bind and overwrites whatever title the recycled holder showed before.
         */
        override fun setItem(item: SectionData<out I>) {
                getTextView().text = item.title
        }

        companion object {
                private fun findTextView(view: View): TextView {
                        return view.findViewById(R.id.H0)
                }
        }
}
