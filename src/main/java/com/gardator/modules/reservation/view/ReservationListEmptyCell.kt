package com.gardator.modules.reservation.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.gardator.databinding.ReservationListEmptyCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class ReservationListEmptyCell(view: View) : RecyclerViewCell<String>(view) {

    private val binding: ReservationListEmptyCellBinding = ReservationListEmptyCellBinding.bind(view)

    val button: Button
        get() = binding.reservationListEmptyCellButton
    private val textView: TextView
        get() = binding.reservationListEmptyCellTextView

    /**
     * Kept apart from the listener, so a click runs whatever action is current; null makes the
     * click do nothing.
     */
    private var clickAction: (() -> Unit)? = null

    override fun setItem(item: String) {
        textView.setText(item)
        // The listener delegates rather than capturing an action, so setClickAction called after
        // setItem still takes effect.
        button.setOnClickListener {
            invokeClickAction()
        }
    }

    fun invokeClickAction() {
        clickAction?.invoke()
    }

    fun setClickAction(action: (() -> Unit)?) {
        clickAction = action
    }
}
