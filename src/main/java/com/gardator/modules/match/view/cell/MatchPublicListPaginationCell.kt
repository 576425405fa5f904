/*
 * Footer cell for a paged list that shows either a progress view or a load-more button, depending
 * on the Boolean it is bound to. Tapping the button calls onLoadMoreAction. onAttached can also
 * call it, guarded by the isBound and isLoadRequested flags.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.Button
import com.gardator.modules.match.databinding.MatchPublicListPaginationCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden

class MatchPublicListPaginationCell(private val view: View) : RecyclerViewCell<Boolean>(view) {

    var onLoadMoreAction: (() -> Unit)? = null

    private var isLoadRequested: Boolean = false

    private var isBound: Boolean = false

    private var contentView: View? = null

    private var loadMoreButton: Button? = null

    private val binding: MatchPublicListPaginationCellBinding? by lazy {
        MatchPublicListPaginationCellBinding.bind(view)
    }

    init {
        contentView = binding?.loadMoreProgress
        loadMoreButton = binding?.loadMoreButton
        loadMoreButton?.setOnClickListener(::onLoadMoreClicked)
    }

    private fun onLoadMoreClicked(view: View) {
        onLoadMoreAction?.invoke()
    }

    override fun onAttached() {
        super.onAttached()
        // The callback fires on attach only when isBound is true and isLoadRequested is false.
        if (isBound && !isLoadRequested) onLoadMoreAction?.invoke()
    }

    override fun setItem(isLoading: Boolean) {
        // true shows the progress view and hides the button, and false does the reverse, so only
        // one of the two is visible.
        contentView?.setHidden(!isLoading)
        loadMoreButton?.setHidden(isLoading)
    }
}
