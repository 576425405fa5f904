/*
 * Pagination footer whose Boolean item is the loading state, shown by a progress view and a
 * button. When showButton is set, attaching the cell runs the click callback without a tap.
 */
package com.synedor.components.recyclerview.cells

import android.view.View
import android.widget.Button
import com.synedor.R
import com.synedor.extensions.setHidden

class PaginationRecyclerViewCell(view: View): RecyclerViewCell<Boolean>(view) {

    private val progressView: View by lazy { view.findViewById<View>(R.id.u) }

    private val button: Button by lazy { view.findViewById<Button>(R.id.x) }

    private var showButton: Boolean = false
    private var onButtonClick: (() -> Unit)? = null

    init {
        button.setOnClickListener { onButtonClick?.invoke() }
    }

    override fun onAttached() {
        super.onAttached()
        if (showButton) {
            onButtonClick?.invoke()
        }
    }

    override fun setItem(item: Boolean) {
        updateLoading(item)
    }

    fun updateLoading(isLoading: Boolean) {
        progressView.setHidden(!isLoading)
        // Example: not loading with showButton false shows the button; with showButton true it
        // stays hidden whether or not loading.
        button.setHidden(isLoading || showButton)
    }

    /**
     * The value is only stored; it takes effect at the next updateLoading or attach.
     */
    fun setShowButton(showButton: Boolean) {
        this.showButton = showButton
    }

    fun setOnButtonClick(callback: (() -> Unit)?) {
        onButtonClick = callback
    }

    fun setButtonTitle(buttonTitle: String) {
        button.text = buttonTitle
        button.requestLayout()
    }
}
