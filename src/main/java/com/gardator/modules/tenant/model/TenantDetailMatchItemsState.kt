/*
 * Models a tenant's match list as still loading, having no matches to show, or loaded with its
 * date groups.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailMatchItemsState {
    class loaded(private val matchGroups: List<TenantDetailMatchesGroup>) :
        TenantDetailMatchItemsState() {

        /**
         * Two loaded states are equal when their group lists are equal element by element, so
         * identical reloaded data gives an equal state.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is loaded) return false

            if (matchGroups != other.matchGroups) return false

            return true
        }

        override fun hashCode(): Int {
            return matchGroups.hashCode()
        }

        override fun toString(): String {
            return "loaded(matchGroups=$matchGroups)"
        }

    }

    object loading : TenantDetailMatchItemsState()

    object noVisibleMatches : TenantDetailMatchItemsState()

}
