/*
 * Presenter actions the search view can call: open a club, switch location source, open filters.
 */
package com.gardator.modules.availability.presenter

import com.dalsatia.model.tenant.Tenant
import java.util.Date

interface IAvailabilitySearchPresenter {
    fun openTenant(tenant: Tenant, selectedTime: Date?)
    fun useLocationOrFavorites()
    fun openFilters()
}
