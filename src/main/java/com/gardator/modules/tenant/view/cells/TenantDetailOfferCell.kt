/*
 * Shows one offer as a name and an optional description, and reports taps on its container to
 * onOfferClick. The click listener is wired once in init and reads currentItem only when a tap
 * happens, so it reports whatever offer setItem stored last.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import com.gardator.foundation.extension.nullIfEmpty
import com.gardator.modules.tenant.databinding.TenantDetailOfferCellBinding
import com.gardator.modules.tenant.model.TenantDetailOffer
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden

class TenantDetailOfferCell(private val view: View) : RecyclerViewCell<TenantDetailOffer>(view) {

    private val binding = TenantDetailOfferCellBinding.bind(view)

    private val descriptionView get() = binding.titleText
    private val nameView get() = binding.subtitleText
    private val containerView get() = binding.container

    var onOfferClick: ((offer: TenantDetailOffer) -> Unit)? = null

    init {
        containerView.setOnClickListener {
            invokeOfferClick()
        }
    }

    /**
     * Does nothing if no item has been bound yet or no callback is assigned.
     */
    private fun invokeOfferClick() {
        currentItem?.let { offer ->
            onOfferClick?.invoke(offer)
        }
    }

    override fun setItem(item: TenantDetailOffer) {
        this.currentItem = item

        nameView.text = item.name
        descriptionView.text = item.description
        // A null or empty description hides its view rather than showing blank text.
        descriptionView.setHidden(item.description.isNullOrEmpty())
    }
}
