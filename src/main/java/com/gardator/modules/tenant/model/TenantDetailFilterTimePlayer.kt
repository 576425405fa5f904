/*
 * A player listed under a time slot; the picture is optional.
 */
package com.gardator.modules.tenant.model

data class TenantDetailFilterTimePlayer(
    val name: String,
    val picture: String?
)
