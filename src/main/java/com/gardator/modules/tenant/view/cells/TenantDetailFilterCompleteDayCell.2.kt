package com.gardator.modules.tenant.view.cells

import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailFilterTime

/**
 * Null when no time is selected; later selected times are ignored.
 */
private fun TenantDetailFilter.getSelectedTime(): TenantDetailFilterTime? {

    // For return the first selected time
    return times.firstOrNull { time -> time.selected }
}
