/*
 * Renders a resource's purchasable time slots as one inflated view each, showing price and
 * duration, or shows a not-available row when there are none. Slot taps are reported together with
 * their resource. setLastItem picks which of two separators appears.
 */
package com.gardator.modules.tenant.view.cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailSlotsCellBinding
import com.gardator.modules.tenant.model.TenantDetailResource
import com.gardator.modules.tenant.model.TenantPurchasableTimeSlot
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden

class TenantDetailSlotsCell(
        private val view: View
) : RecyclerViewCell<TenantDetailResource>(view) {

    private var slotClickListener: ((TenantDetailResource, TenantPurchasableTimeSlot) -> Unit)? = null


    override fun setItem(item: TenantDetailResource) {
        // setItem can run again on the same cell, so old slot views are cleared first; otherwise
        // slots from a previously bound resource would remain.
        getContainer().removeAllViews()
        getNotAvailableView().setHidden(item.timeSlots.isNotEmpty())
        // Three slots yield three views added in list order, and an empty list adds none.
        val views = item.timeSlots.map { createSlotView(item,  it) }
        views.forEach(getContainer()::addView)
    }

    private fun createSlotView(resource: TenantDetailResource, slot: TenantPurchasableTimeSlot): View {
        // The view is inflated without a parent, so the layout root's layout attributes are
        // dropped and addView applies the container's defaults.
        val slotView = LayoutInflater.from(view.context).inflate(R.layout.tenant_detail_slot_view, null)
        val priceView = slotView.findViewById<TextView>(R.id.tenantDetailSlotPriceTextView)
        val durationView = slotView.findViewById<TextView>(R.id.tenantDetailSlotDurationTextView)
        priceView.text = slot.price
        durationView.text = slot.duration
        // The lambda captures this resource and slot, so a tap reports the pair bound here.
        slotView.setOnClickListener { handleSlotClick(resource, slot) }
        return slotView
    }

    private fun getContainer(): ViewGroup = binding.slotsContainer
    private fun getNotAvailableView(): View = binding.slotRow

    private fun getSmallSeparator(): View = binding.bottomDivider
    private fun getLongSeparator(): View = binding.divider
    private val binding: TenantDetailSlotsCellBinding = TenantDetailSlotsCellBinding.bind(view)

    fun setLastItem(last: Boolean) {
        // Exactly one separator shows, and the long one is used only on the last row.
        getLongSeparator().setHidden(!last)
        getSmallSeparator().setHidden(last)
    }

    private fun handleSlotClick(resource: TenantDetailResource, slot: TenantPurchasableTimeSlot) {
        slotClickListener?.invoke(resource, slot)
    }

    fun setSlotClickListener(listener: ((TenantDetailResource, TenantPurchasableTimeSlot) -> Unit)?) {
        slotClickListener = listener
    }
}
