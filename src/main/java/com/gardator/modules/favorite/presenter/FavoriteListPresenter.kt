/*
 * Fills the favorites view with rows built from the favorite service's tenant list. Each tenant
 * becomes display strings, including its distance from the last known location. On resume the view
 * first shows what the service already holds, and the list is reloaded once the favorite ids have
 * been fetched. Selecting a row casts its data back to a Tenant, navigates through the coordinator
 * and posts an app event. The empty-state action switches tabs instead.
 */
package com.gardator.modules.favorite.presenter

import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IFavoriteService
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.favorite.coordinator.IFavoriteCoordinator
import com.gardator.modules.favorite.model.FavoriteListItem
import com.gardator.modules.favorite.view.IFavoriteListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.formatDistanceFromLastLocation
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

internal class FavoriteListPresenter(
        private val coordinator: IFavoriteCoordinator,
        private val appEventManager: IAppEventManager,
        private val locationManager: ILocationManager,
        private val navigationManager: ITabBarNavigationManager,
        private val favoriteService: IFavoriteService,
        private val distanceFormatter: IDistanceFormatter) : Presenter<IFavoriteListView>() {

    override fun onResume() {
        super.onResume()
        // This callback runs only after the fetch is fulfilled, so the synchronous reloadItems
        // below shows the cached list first and this call replaces it later.
        this.favoriteService.fetchFavoriteIds().onFulfilled {
            reloadItems()
        }
        reloadItems()
    }

    private fun toListItem(tenant: Tenant): FavoriteListItem {
        return FavoriteListItem(
                data = tenant,
                name = tenant.name,
                address = tenant.address.formattedAddress,
                image = tenant.images.takeIf { it.isNotEmpty() }?.let { it[0] },
                distance = this.locationManager.formatDistanceFromLastLocation(tenant.address.coordinate, this.distanceFormatter))
    }

    private fun reloadItems() {
        val tenants = this.favoriteService.favorites
        val items = (tenants?.map {
            this.toListItem(it)
        })
        // A null favorites list is sent as an empty list, which makes the view show its empty
        // state.
        this.view?.showItems(items ?: listOf())
    }



    fun onItemSelected(item: FavoriteListItem) {
        // This cast holds because toListItem always stores a Tenant in data; an item holding any
        // other type would throw ClassCastException here.
        val tenant = item.data as Tenant

        // Navigation happens only when the coordinator returns an intent, but the app event below
        // is posted either way.
        this.coordinator.openTenant(tenant)?.run {
            this@FavoriteListPresenter.navigationManager.show(this)
        }
        this.appEventManager.post(AppEvent.availabilitySearchWillOpen("Photo", null, tenant, null, null, null, null))
    }

    fun selectSearchTab() {
        // Picks the first tab whose id is "search" or "home". If no tab has either id, the method
        // returns and no tab is selected.
        val config = this.navigationManager.tabItems.firstOrNull {
            it.id == "search" || it.id == "home"
        } ?: return
        this.navigationManager.selectTab(config)
    }
}
