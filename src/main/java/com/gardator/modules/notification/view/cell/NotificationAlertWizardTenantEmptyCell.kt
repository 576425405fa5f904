/*
 * Binds the empty-state card of the tenant wizard list, which carries no data. setItem only styles
 * the card and wires its tap to the callback given through setOnClick.
 */
package com.gardator.modules.notification.view.cell

import android.view.View
import androidx.cardview.widget.CardView
import com.gardator.modules.notification.databinding.NotificationAlertWizardTenantEmptyCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class NotificationAlertWizardTenantEmptyCell(view: View) :
    RecyclerViewCell<Unit>(view) {

    private val binding by lazy {
        NotificationAlertWizardTenantEmptyCellBinding.bind(view)
    }

    private var cardView: CardView? = binding?.cardView
    private var clickableView: View? = binding?.contentLayout

    private var onClick: (() -> Unit)? = null

    override fun setItem(item: Unit) {
        cardView?.applyShadow(ShadowStyle.SMALL)
        // The callback is read at tap time, so one set after setItem still fires, and setting null
        // silences taps.
        clickableView?.setOnClickListener {
            onClick?.invoke()
        }
    }

    fun setOnClick(onClick: (() -> Unit)?) {
        this.onClick = onClick
    }
}
