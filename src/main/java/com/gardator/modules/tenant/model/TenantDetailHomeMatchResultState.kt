/*
 * Result states for a home match: confirmed, wrong or draw.
 */
package com.gardator.modules.tenant.model

enum class TenantDetailHomeMatchResultState {
    confirmed,
    wrong,
    draw,
}
