/*
 * Turns each tenant detail section into the tab item shown in the fragment's tab strip, using a
 * fixed string id and a localized title. The fragment matches tabs by these ids, for example
 * "academy" for the tooltip. Since this when has no else branch, every new section needs its own
 * branch here.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.model.TenantDetailSection
import com.synedor.components.tab.TabSelectorItem
import com.synedor.utils.Context

internal fun TenantDetailSection.toTabItem() = when (this) {
    TenantDetailSection.home -> {
        TabSelectorItem("home", Context.getString2(R.string.X), null, null)
    }

    TenantDetailSection.play -> {
        TabSelectorItem("play", Context.getString2(R.string.Z), null, null)
    }

    TenantDetailSection.competitions -> {
        TabSelectorItem("competitions", Context.getString2(R.string.W), null, null)
    }

    TenantDetailSection.academy -> {
        TabSelectorItem("academy", Context.getString2(R.string.V), null, null)
    }

    TenantDetailSection.memberships -> {
        TabSelectorItem("memberships", Context.getString2(R.string.Y), null, null)
    }
}
