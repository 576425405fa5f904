/*
 * Shows one time slot in the grid. The text, text appearance and strike-through come from the
 * bound item, and an enabled slot that is not selected gets a small shadow. The click listener is
 * set once and reads currentItem when clicked, so rebinding needs no new listener.
 */
package com.synedor.components.time

import android.view.View
import android.widget.TextView
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setStrikeThrough
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class GardatorTimeGridViewCell(
    private val view: View
) : RecyclerViewCell<GardatorTimeGridViewItem>(view) {

	companion object {
		/**
		 * Does nothing when no item is bound yet or its onSelect is null.
		 */
		private fun handleCellClick(cell: GardatorTimeGridViewCell, @Suppress("UNUSED_PARAMETER") view: View) {
			cell.currentItem?.onSelect?.invoke()
		}
	}

    private val timeLabel: TextView by lazy { createTimeLabel() }

    /**
     * Setting the listener here forces the time_label lookup when the cell is constructed.
     */
    init {
        timeLabel.setOnClickListener { handleCellClick(this, it) }
    }

    override fun setItem(item: GardatorTimeGridViewItem) {
        this.currentItem = item
        timeLabel.text = item.time
        timeLabel.applyTextAppearance(item.style)
        timeLabel.setStrikeThrough(!item.enabled)

        // Resetting elevation in the other branch keeps a reused cell from keeping a shadow from
        // an earlier item.
        if (!item.selected && item.enabled) {
            timeLabel.applyShadow(ShadowStyle.SMALL)
        } else {
            timeLabel.elevation = 0f
        }
    }

    private fun createTimeLabel(): TextView = view.findViewById(R.id.time_label)
}
