/*
 * Binds one reservation row in a recycler list. setItem copies the item's name, day, month, time,
 * description and status into their text views, then styles the status by the pending flag. Each
 * view property calls findViewById on itemView at every access instead of caching the view.
 */
package com.gardator.modules.reservation.view

import android.view.View
import android.widget.TextView
import com.gardator.R
import com.gardator.modules.reservation.model.ReservationListItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.utils.Context

class ReservationListCell(view: View) : RecyclerViewCell<ReservationListItem>(view) {


    private val dayTextView: TextView
        get() = itemView.findViewById(R.id.day_text_view)
    private val descriptionTextView: TextView
        get() = itemView.findViewById(R.id.description_text_view)
    private val monthTextView: TextView
        get() = itemView.findViewById(R.id.month_text_view)
    private val tenantNameTextView: TextView
        get() = itemView.findViewById(R.id.tenant_name_text_view)
    private val statusTextView: TextView
        get() = itemView.findViewById(R.id.status_text_view)
    private val timeTextView: TextView
        get() = itemView.findViewById(R.id.time_text_view)

    override fun setItem(item: ReservationListItem) {
        tenantNameTextView.setText(item.name)
        dayTextView.setText(item.day)
        monthTextView.setText(item.month)
        timeTextView.setText(item.time)
        descriptionTextView.setText(item.description)
        statusTextView.setText(item.status)
        statusTextView.setTextColor(
            if (item.pending) Context.getColorCompat(R.color.primary_dark)
            else Context.getColorCompat(R.color.primary_dark)
        )
        // Pending rows show the status at the alpha_high dimension value and other rows at
        // alpha_disabled, both read from resources as dimensions.
        statusTextView.setAlpha(
            if (item.pending) Context.getDimension(R.dimen.alpha_high) else Context.getDimension(R.dimen.alpha_disabled)
        )
    }
}
