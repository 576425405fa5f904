/*
 * Header row holding a title text and a divider view. Both are found in the item view on first
 * access and then cached. setItem binds a plain string as the title, and the hidden property sets
 * the divider's visibility.
 */
package com.synedor.components.recyclerview.headers

import android.view.View
import android.widget.TextView
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden

open class TitleTableViewHeader(view: View): RecyclerViewCell<String>(view) {
        private val dividerLazy = lazy {
                findDivider(view)
        }

        private val titleLazy = lazy {
                findTitle(view)
        }

        /**
         * The setter stores the flag and updates the divider at once. Because the divider lookup
         * is lazy, the first assignment is what triggers it.
         */
        var hidden: Boolean = false
                set(value) {
                        field = value
                        divider.setHidden(!value)
                }

        val divider: View
        get() = dividerLazy.value

        val title: TextView
        get() = titleLazy.value

        /**
         * Only the text changes, and the divider keeps the state hidden last gave it, even across
         * recycling.
         */
        override fun setItem(item: String) {
                title.text = item
        }

        companion object {
                private fun findDivider(view: View): View {
                        return view.findViewById(R.id.A0)
                }

                private fun findTitle(view: View): TextView {
                        return view.findViewById(R.id.H0)
                }
        }
}
