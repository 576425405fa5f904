/*
 * View contract for the tenant detail screen. Besides rendering state, it shows loading or empty
 * displays and lists visible sections. It also attaches a child view per section and shows a
 * feature tooltip.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.modules.tenant.model.TenantDetailState
import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.core.IView

interface ITenantDetailView: IView {
    fun addSectionView(section: TenantDetailSection, view: IView)
    fun renderState(state: TenantDetailState)
    fun showEmptyState()
    fun showLoading()
    fun showSections(sections: List<TenantDetailSection>)
    fun showTooltip(tooltip: IFeatureTooltip)
}
