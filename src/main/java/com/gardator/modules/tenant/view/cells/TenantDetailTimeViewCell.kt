/*
 * Shows one time slot as a button whose text style, strike-through and shadow follow the slot's
 * selected and enabled flags. A tap reports the bound slot through the callback.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import com.gardator.modules.tenant.databinding.TenantDetailTimeViewCellBinding
import com.gardator.modules.tenant.model.TenantDetailFilterTimeSlot
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setStrikeThrough
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

/** Tenant detail time slot cell */
class TenantDetailTimeViewCell(private val rootView: View) : RecyclerViewCell<TenantDetailFilterTimeSlot>(rootView) {

    private val binding = TenantDetailTimeViewCellBinding.bind(rootView)

    private val timeButton get() = binding.timeText

    /**
     * While this is null, taps are ignored.
     */
    private var slotCallback: ((TenantDetailFilterTimeSlot) -> Unit)? = null

    init {
        timeButton.setOnClickListener { onTimeButtonClicked() }
    }

    /* region User interaction */

    private fun onTimeButtonClicked() {
        // Passes the slot stored by setItem; nothing happens before the first bind or without a
        // callback.
        this.currentItem?.let { slotCallback?.invoke(it) }
    }

    /* endregion */

    /* region Callbacks */

    /** Set slot callback */
    fun setSlotCallback(callback: ((TenantDetailFilterTimeSlot) -> Unit)?) {
        this.slotCallback = callback
    }

    /* endregion */

    /* region RecyclerViewCell overrides */

    override fun setItem(item: TenantDetailFilterTimeSlot) {
        this.currentItem = item

        timeButton.text = item.title
        // Selected takes priority over enabled. A slot that is both selected and disabled gets the
        // selected style but still the strike-through set on the next line.
        timeButton.applyTextAppearance(
            if (item.selected) R.style.time_slot_selected else if (item.enabled) R.style.time_slot_enabled else R.style.time_slot_disabled
        )
        timeButton.setStrikeThrough(!item.enabled)
        // Only enabled, unselected slots get a shadow. Any other slot gets elevation 0, which also
        // clears a shadow left from the cell's previous slot.
        if (!item.selected && item.enabled) {
            timeButton.applyShadow(ShadowStyle.SMALL)
        } else {
            timeButton.elevation = 0F
        }
    }

    /* endregion */
}
