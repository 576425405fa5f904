/*
 * Pairs the match-list state with the tenant's info. Two states are equal only when both parts are
 * equal, so a change to either gives an unequal state.
 */
package com.gardator.modules.tenant.model

class TenantDetailMatchesState(private val matches: TenantDetailMatchItemsState, private val tenantInfo: TenantDetailInfo) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TenantDetailMatchesState) return false

        if (matches != other.matches) return false
        if (tenantInfo != other.tenantInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = matches.hashCode()
        result = 31 * result + tenantInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "TenantDetailMatchesState(matches=$matches, tenantInfo=$tenantInfo)"
    }
}
