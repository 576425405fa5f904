/*
 * Shows the tenants linked to the current user's account. Each resume first makes sure the user is
 * loaded, refreshing it if absent. It then fetches only the tenants whose ids are not yet in the
 * in-memory tenants list. Finally it rebuilds the rows from the user's linkedAccounts, matching
 * each account to a cached tenant. The cache grows across resumes and is never trimmed, but rows
 * follow the accounts, so tenants of unlinked accounts drop out of view. Row actions open search,
 * open availability with an analytics event, or leave a tenant and redraw.
 */
package com.gardator.modules.linkedtenant.presenter

import com.dalsatia.model.people.UserAccount
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.linkedtenant.coordinator.ILinkedTenantCoordinator
import com.gardator.modules.linkedtenant.model.LinkedTenantItem
import com.gardator.modules.linkedtenant.model.LinkedTenantListState
import com.gardator.modules.linkedtenant.view.ILinkedTenantListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.formatDistanceFromLastLocation
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class LinkedTenantListPresenter(private val coordinator: ILinkedTenantCoordinator,
                                private val appEventManager: IAppEventManager,
                                private val locationManager: ILocationManager,
                                private val messageBarManager: IMessageBarManager,
                                private val navigationManager: INavigationManager,
                                private val tenantService: ITenantService,
                                private val userService: IUserService,
                                private val distanceFormatter: IDistanceFormatter) : Presenter<ILinkedTenantListView>() {

    /**
     * Cache of tenants fetched so far, changed only by appendTenants. It survives between resumes,
     * which lets loadTenants skip ids already known.
     */
    private var tenants: List<Tenant> = emptyList()

    override fun onResume() {
        super.onResume()

        loadUserData()
    }

    private fun loadUserData() {
        val session = userService.user.value

        // loadTenants runs in always, so even a failed refresh still reaches updateView. If the
        // user is still null there, the list shows the empty state.
        if (session == null) {
            getView()?.showState(LinkedTenantListState.loading)

            userService.refreshUser()
                    .fail { messageBarManager.reportError(it) }
                    .always { loadTenants() }
        } else {
            loadTenants()
        }
    }

    private fun loadTenants() {
        // Only fetch the tenants of linked accounts that are not loaded yet
        val cachedTenantIds = tenants.map { it.id }
        val allTenantIds = userService.user
                .value
                ?.linkedAccounts
                ?.map { it.tenantId }
                .orEmpty()
        // Example: cached ids [1, 2] and linked ids [2, 3] give missing [3], so only tenant 3 is
        // fetched.
        val missingTenantIds = allTenantIds.filter { cachedTenantIds.contains(it) == false }

        if (missingTenantIds.isNotEmpty()) {
            getView()?.showState(LinkedTenantListState.loading)

            // On failure nothing is appended, but always still calls updateView, so only tenants
            // cached earlier are shown.
            tenantService.fetchTenantsByIds(missingTenantIds)
                    .onFulfilled { appendTenants(it) }
                    .always { updateView() }
        } else {
            updateView()
        }
    }

    private fun appendTenants(list: List<Tenant>) {
        // Builds a new list rather than mutating, so tenants stays a read-only List.
        this.tenants = tenants + list
    }

    private fun updateView() {
        val session = userService.user.value
        // Rows follow the order of linkedAccounts. Accounts whose tenant is not cached yield null
        // from findTenantForAccount and are left out.
        val items = (session?.linkedAccounts
                ?.mapNotNullCatching { findTenantForAccount(it) } ?: emptyList())
                .map { createItem(it) }

        getView()?.showItems(items)
        // The empty state covers both a missing user and accounts none of whose tenants are
        // cached.
        getView()?.showState(if (items.isEmpty()) LinkedTenantListState.empty else LinkedTenantListState.results)
    }

    private fun findTenantForAccount(account: UserAccount): Tenant? {
        return tenants.find { it.id == account.tenantId }
    }

    private fun createItem(tenant: Tenant): LinkedTenantItem {
        // Stores the Tenant itself as data so the row actions can read it back. The image is the
        // first entry of tenant.images or null, and isLinked is always true in this list.
        return LinkedTenantItem(tenant,
                                tenant.name,
                                tenant.address.formattedAddress,
                                tenant.images.firstOrNull(),
                                locationManager.formatDistanceFromLastLocation(tenant.address.coordinate, distanceFormatter),
                                true)
    }

    internal fun openSearch() {
        navigationManager.show(coordinator.createSearchIntent(), NavigationAnimation.present)
    }

    /**
     * sportId is null, so availability opens without a preselected sport.
     */
    internal fun openAvailability(item: LinkedTenantItem) {
        val tenant = item.data as Tenant
        coordinator.createAvailabilityIntent(sportId = null, tenant = tenant)?.let { navigationManager.show(it) }

        // The event is posted whether or not an intent was shown, with "Photo" as first argument
        // and every other field null.
        appEventManager.post(AppEvent.availabilitySearchWillOpen("Photo",
                                                                 sport = null,
                                                                 tenant = tenant,
                                                                 selectedDateRange = null,
                                                                 sorting = null,
                                                                 filters = null,
                                                                 relevance = null))
    }

    internal fun unlinkTenant(item: LinkedTenantItem) {
        // Items whose data is not a Tenant are ignored.
        val tenant = item.data as? Tenant ?: return

        getView()?.showState(LinkedTenantListState.loading)

        // The tenants cache is not touched here, so after leaving, updateView redraws from the
        // current user value. The row disappears only if the user service has removed that linked
        // account. On failure the error is reported and the loading state is still replaced by a
        // redraw.
        userService.leaveTenant(tenant.id)
                .fail { messageBarManager.reportError(it) }
                .always { updateView() }
    }
}
