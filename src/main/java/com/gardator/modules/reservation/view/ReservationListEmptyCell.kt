/*
 * Row shown when a reservation list has nothing to display, with a message and a button. Tapping
 * the button runs the action last given to setClickAction, or does nothing if none was set or null
 * was passed.
 */
package com.gardator.modules.reservation.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.gardator.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class ReservationListEmptyCell(view: View) : RecyclerViewCell<String>(view) {


    val button: Button
        get() = itemView.findViewById(R.id.reservation_list_empty_cell_button)
    private val textView: TextView
        get() = itemView.findViewById(R.id.reservation_list_empty_cell_text_view)

    private var clickAction: (() -> Unit)? = null

    override fun setItem(item: String) {
        textView.setText(item)
        // The listener calls invokeClickAction instead of capturing the action, so an action set
        // after binding is still the one that runs.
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
