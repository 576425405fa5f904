package com.gardator.modules.home.view

/**
 *
 * Internal module state for the recommended tenants section.
 *
 */
internal sealed class HomeTenantsState {
    /** Waiting for tenants load. */
    object loading : HomeTenantsState()

    /**
     * Tenants loaded.
     *
     * @property items Tenants.
     * @property locationEnabled If the user enabled location authorization.
     */
    data class loaded(val items: List<HomeTenantsStateItem>, val locationEnabled: Boolean) :
        HomeTenantsState()

    /** An error occurred while loading tenants. */
    object error : HomeTenantsState()

}
