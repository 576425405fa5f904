/*
 * A list footer that shows either a progress indicator or a load button, and runs a
 * caller-supplied callback to fetch more data. A button tap always fires the callback, while
 * loadNextPage fires it only when autoLoadNextPage was set. Callers switch setLoading themselves
 * around each fetch.
 */
package com.synedor.components.recyclerview.footers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.synedor.R
import com.synedor.extensions.setHidden

open class PaginationFooterView(private val view: View, private val autoLoadNextPage: Boolean = false) : RecyclerView.ViewHolder(view), PaginationFooterAttachable {

        /**
         * Null until setLoadMoreCallback is called, and while it is null, taps and loadNextPage do
         * nothing.
         */
        private var loadMoreCallback: (() -> Any)? = null

        private val progressView: View
        get() = itemView.findViewById(R.id.u)

        private val loadButton: Button
        get() = itemView.findViewById(R.id.x)

        init {
                ButterKnife.bind(this, view)

                // Full width and content height, so the footer spans the list when it is added as
                // a row.
                view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

                loadButton.setOnClickListener {
                        loadMoreCallback?.invoke()
                }

                // With autoLoadNextPage true, the progress view shows and the button hides from
                // the start.
                setLoading(autoLoadNextPage)
        }

        constructor(context: Context, autoLoadNextPage: Boolean = false):
                this(LayoutInflater.from(context).inflate(R.layout.g, null, false), autoLoadNextPage)

        override fun loadNextPage() {
                if (autoLoadNextPage) {
                        loadMoreCallback?.invoke()
                }
        }

        fun setLoading(newValue: Boolean) {
                progressView.setHidden(!newValue)
                // INVISIBLE rather than GONE keeps the button's space, so the footer height stays
                // the same when the state switches.
                loadButton.visibility = if (newValue) View.INVISIBLE else View.VISIBLE
        }

        fun setLoadMoreCallback(callback: (() -> Any)?) {
                loadMoreCallback = callback
        }
}
