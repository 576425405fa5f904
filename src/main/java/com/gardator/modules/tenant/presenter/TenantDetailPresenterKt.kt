package com.gardator.modules.tenant.presenter

import com.gardator.modules.tenant.model.TenantDetailSection

// Position of each section in the tab bar
internal val TenantDetailSection.order: Int
    get() = when (this) {
        // Used by sortedBy when building tabs. The when is exhaustive, so a new section must get a
        // position to compile.
        TenantDetailSection.home -> 0
        TenantDetailSection.play -> 1
        TenantDetailSection.competitions -> 2
        TenantDetailSection.academy -> 3
        TenantDetailSection.memberships -> 4
    }
