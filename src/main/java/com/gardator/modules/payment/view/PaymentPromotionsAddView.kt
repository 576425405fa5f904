/*
 * A clickable add button that carries no data: setItem takes Unit and does nothing, and initialize
 * attaches a click listener that passes each press through notifySelect to selectCallback, if one
 * is set.
 */
package com.gardator.modules.payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

/**
 * Widget to present the add button
 */

@Suppress("unused")
class PaymentPromotionsAddView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<Unit> {

    /**
     * Companion Object
     */
    companion object : ConfigurableViewProvider<Unit, PaymentPromotionsAddView>(PaymentPromotionsAddView::class.java)

    var selectCallback: (() -> Unit)? = null

    private fun onClick(view: View) {
        this.notifySelect()
    }

    // Nothing to configure
    override fun setItem(item: Unit) {}


    /**
     * The click listener is attached here rather than in the constructor, so presses do nothing
     * until initialize has run.
     */
    override fun initialize() {
        super.initialize()

        // Apply custom stuff
        setOnClickListener { _view -> this.onClick(_view) }

    }

    /**
     * Notifies that the view has been pressed
     */
    fun notifySelect() {
        // notifySelect is public, so callers can fire the callback without a click; with no
        // callback set it does nothing.
        this.selectCallback?.let { select -> select() }
    }
}
