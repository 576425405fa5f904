/*
 * Groups a resource's name, two property-string lists, its slots and an untyped data payload.
 */
package com.gardator.modules.tenant.model

/**
 * Only expanded is a var, so it can be toggled without copy().
 */
data class TenantDetailReservationsResource(val data: Any,
                                            val name: String,
                                            val selectedProperties: List<String>,
                                            val otherProperties: List<String>,
                                            var expanded: Boolean,
                                            val slots: List<TenantDetailReservationsResourceSlot>)
