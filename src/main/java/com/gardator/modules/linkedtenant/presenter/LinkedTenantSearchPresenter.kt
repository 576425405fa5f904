/*
 * Backs the screen where the user searches for tenants to link. search() reads the query from the
 * view and asks the tenant service. It keeps only syltekcrm tenants and turns each into a list
 * item with its distance from the last known location and whether the user already has a linked
 * account there. Selecting an unlinked tenant presents the login screen, and selecting a linked
 * one shows an error instead. Unlinking leaves the tenant and then reruns the search so the linked
 * flags are rebuilt.
 */
package com.gardator.modules.linkedtenant.presenter

import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantType
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.modules.linkedtenant.coordinator.ILinkedTenantCoordinator
import com.gardator.modules.linkedtenant.model.LinkedTenantItem
import com.gardator.modules.linkedtenant.view.ILinkedTenantSearchView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.formatDistanceFromLastLocation
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class LinkedTenantSearchPresenter(
    private val coordinator: ILinkedTenantCoordinator,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val tenantService: ITenantService,
    private val userService: IUserService,
    private val distanceFormatter: IDistanceFormatter
) : Presenter<ILinkedTenantSearchView>() {

    // region Private

    private fun isLinked(tenant: Tenant): Boolean {
        val user = userService.user.value
        // A tenant counts as linked only when a user is signed in and has a linked account for
        // this tenant's id.
        return user?.getLinkedAccount(tenant.id) != null
    }

    private fun createItem(tenant: Tenant) =
        LinkedTenantItem(
            tenant,
            tenant.name,
            tenant.address.formattedAddress,
            tenant.images.getOrNull(0),
            locationManager.formatDistanceFromLastLocation(tenant.address.coordinate, distanceFormatter),
            isLinked(tenant))

    private fun showTenants(tenants: List<Tenant>) =
        getView()?.showItems(tenants.map(::createItem))

    // endregion

    // region Public

    /**
     * @see ILinkedTenantSearchView.query
     */
    fun search() {
        // A detached view or a null query ends the call without touching the shown items. The
        // query read here is compared with the view's query again when results arrive, so a
        // response for text the user has since changed is dropped.
        val query = getView()?.query ?: return

        // An empty query clears the results without searching
        if (query.isEmpty()) {
            showTenants(emptyList())
            return
        }

        // Search tenants
        tenantService.searchTenants(query, null)
            .onFulfilled { tenants ->
                if (query == getView()?.query) {
                    // Results only for syltekcrm
                    val syltekTenants = tenants.filter { it.type == TenantType.syltekcrm }
                    showTenants(syltekTenants)
                }
            }
    }

    fun selectTenant(item: LinkedTenantItem) {
        val tenant = item.data as Tenant

        if (isLinked(tenant)) {
            messageBarManager.showError(Context.getString2(R.string.lmr_tenants_already_linked_description))
        } else {
            // The callback passed along with the login intent dismisses this search screen.
            val intent = coordinator.createLoginIntent(tenant) { dismiss() }
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    fun unlinkTenant(item: LinkedTenantItem) {
        val tenant = item.data as Tenant

        userService.leaveTenant(tenant.id)
            .onFulfilled {
                // Rerunning the search rebuilds every item so isLinked reflects the removed link.
                // It uses the view's current query, so an empty query just clears the list.
                search()
            }
            .fail(messageBarManager::reportError)
    }

    fun dismiss() {
        val view = getView() ?: return
        navigationManager.dismiss(view)
    }

    // endregion
}
