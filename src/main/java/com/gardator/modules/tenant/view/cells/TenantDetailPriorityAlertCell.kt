/*
 * Row cell built on CustomButtonRecyclerViewCell that binds its layout and exposes the premium
 * banner view, so whoever owns the cell can configure the banner directly.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import com.gardator.modules.notification.view.UpgradeToPremiumComposeView
import com.gardator.modules.tenant.databinding.TenantDetailPriorityAlertCellBinding
import com.gardator.modules.tenant.model.TenantDetailAvailabilityNotificationState
import com.synedor.components.recyclerview.cells.CustomButtonRecyclerViewCell

class TenantDetailPriorityAlertCell(private val rootView: View) : CustomButtonRecyclerViewCell(rootView) {

    private val binding = TenantDetailPriorityAlertCellBinding.bind(rootView)

    /**
     * Reads through the binding on every access.
     */
    val bannerView: UpgradeToPremiumComposeView get() = binding.premiumView

    fun bindAvailabilityState(item: TenantDetailAvailabilityNotificationState) {

    }
}
