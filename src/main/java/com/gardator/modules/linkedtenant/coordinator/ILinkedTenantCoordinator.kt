/*
 * Extends the main coordinator with factories for the linked-tenant login, search and availability
 * intents. Only availability may return no intent.
 */
package com.gardator.modules.linkedtenant.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface ILinkedTenantCoordinator : IMainCoordinator {

    /**
     * The optional onLoginSuccess callback is handed on to the login screen and is not run by the
     * factory.
     */
    fun createLoginIntent(tenant: Tenant, onLoginSuccess: (() -> Unit)?): INavigationIntent

    fun createSearchIntent(): INavigationIntent

    fun createAvailabilityIntent(sportId: SportId?, tenant: Tenant): INavigationIntent?
}
