/*
 * Base cell that binds annotated fields and calls initialize when constructed. bind records the
 * item, calls setItem and sets or clears the row's click listener. The attach, detach and recycle
 * hooks do nothing by default.
 */
package com.synedor.components.recyclerview.cells

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.synedor.components.configurable.ConfigurableView

abstract class RecyclerViewCell<T>(view: View): RecyclerView.ViewHolder(view), ConfigurableView<T>, RecyclerViewCellAttachable {

    init {
        ButterKnife.bind(this, view)
        initialize()
    }

    var currentItem: T? = null
    private var onClickListener: ((T) -> Unit)? = null

    fun bind(item: T, onClickListener: ((T) -> Unit)?) {
        this.currentItem = item
        this.onClickListener = onClickListener
        setItem(item)
        if (onClickListener != null) {
            itemView.setOnClickListener { onClickListener(item) }
        } else {
            // The listener is cleared so a recycled row does not keep the previous item's click.
            itemView.setOnClickListener(null)
        }
    }

    override fun onAttached() {
        // no action needed
    }

    override fun onDetached() {
        // no action needed
    }

    open fun onRecycled() {
        // no action needed
    }
}
