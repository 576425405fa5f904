/*
 * Groups the resources offered at one date and time.
 */
package com.gardator.modules.tenant.model

import java.util.Date

data class TenantDetailReservationsGroup(val date: Date, val time: String, val resources: List<TenantDetailResource>)
