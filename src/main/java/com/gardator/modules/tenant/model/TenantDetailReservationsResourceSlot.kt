/*
 * Holds one slot's duration and price as strings, plus untyped data.
 */
package com.gardator.modules.tenant.model

data class TenantDetailReservationsResourceSlot(val data: Any, val duration: String, val price: String)
