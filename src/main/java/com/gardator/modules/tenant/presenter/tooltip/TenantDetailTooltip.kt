/*
 * Defines the tenant detail screen's feature tooltips as an enum implementing IFeatureTooltip.
 * Each entry gives its identifier string as tooltipName, reads its title and description from
 * string resources on each access, and asks to be shown automatically.
 */
package com.gardator.modules.tenant.presenter.tooltip

import com.gardator.modules.tenant.R
import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.utils.getString

enum class TenantDetailTooltip(
    val rawValue: String
) : IFeatureTooltip {
    tenantDetailNewAcademyTab(
        rawValue = "tenantDetailNewAcademyTab"
    );

    override val tooltipName: String get() = rawValue

    /**
     * These `when` expressions are exhaustive over the entries, so a new entry won't compile until
     * it has both branches.
     */
    override val title: String
        get() = when (this) {
            tenantDetailNewAcademyTab -> getString(R.string.tenant_detail_new_academy_tab_title)
        }

    override val description: String
        get() = when (this) {
            tenantDetailNewAcademyTab -> getString(R.string.tenant_detail_new_academy_tab_description)
        }

    override val autoShow: Boolean get() = true

    companion object
}
