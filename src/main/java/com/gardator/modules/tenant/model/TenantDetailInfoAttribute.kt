/*
 * A named sport or facility entry with an optional icon.
 */
package com.gardator.modules.tenant.model

data class TenantDetailInfoAttribute(
    val name: String,
    val icon: Int?
)
