/*
 * Loads the tenants linked to a profile's matches for the selected sport and pushes a loaded,
 * loading or empty state to the view. When the view is presented, it subscribes to sport and user
 * changes and also runs one load at once. Dismissing the view disposes those subscriptions. Each
 * load fetches a page of ten match tenant summaries and then searches tenants by their ids. The
 * results are applied only if the sport and user are unchanged when the chain settles.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.SportId
import com.dalsatia.model.Tenant
import com.dalsatia.service.IMatchService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.profile.model.ProfileSelection
import com.gardator.modules.profile.model.ProfileTenantsState
import com.gardator.modules.profile.model.ProfileTenantsStateItem
import com.gardator.modules.profile.view.IProfileTenantsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class ProfileTenantsPresenter(
	private val profile: ProfileSelection,
	private val coordinator: IProfileCoordinator,
	private val appEventManager: IAppEventManager,
	private val navigationManager: ITabBarNavigationManager,
	private val matchService: IMatchService,
	private val tenantService: ITenantService,
) : Presenter<IProfileTenantsView>() {

	/**
	 * Holds the sport and user subscriptions made in viewPresented so that viewDismissed can stop
	 * them all.
	 */
	private val disposal = Disposal()

	private var loading: Boolean = false
	/**
	 * Last accepted tenants, kept during a reload for the same sport so the list does not drop
	 * back to a loading state.
	 */
	private  var tenants: List<Tenant> = emptyList()
	/**
	 * Sport the current tenants belong to, compared at each load to decide whether the old list
	 * may stay visible.
	 */
	private var loadedSport: SportId? = null

	private fun setLoading(newValue: Boolean) {
		loading = newValue
		updateView()
	}

	override fun viewPresented() {
		super.viewPresented()
		// Skipping the first value avoids a duplicate load, since the explicit call below already
		// covers the current values.
		profile.selectedSport.observeSkippingFirst { loadTenantSummary() }.addTo(disposal)
		profile.userId.observeSkippingFirst { loadTenantSummary() }.addTo(disposal)
		loadTenantSummary()
	}

	override fun viewDismissed() {
		super.viewDismissed()
		disposal.disposeAll()
	}

	fun showTenant(item: ProfileTenantsStateItem) {
		val tenant = item.data as? Tenant ?: return
		// Stops silently when the coordinator gives no intent, so no event is sent either.
		val intent = coordinator.tenantDetailIntent(tenant, profile.selectedSport.value?.id) ?: return
		navigationManager.show(intent)
		appEventManager.sendEvent(AppEvent.profileTenantsOpen(profile))
	}

	fun showSearchTab() {
		// Takes the first tab in tab order whose id is "search" or "home", and does nothing if
		// neither exists.
		navigationManager.tabItems.firstOrNull {
			it.id == "search" || it.id == "home"
		}?.let {
			navigationManager.selectTab(it)
		}
	}

	private fun loadTenantSummary() {
		val selectedSport = profile.selectedSport.value
		val userId = profile.userId.value

		if (selectedSport != null && userId != null) {
			// Changing sport clears the old tenants, so updateView shows loading instead of the
			// previous sport's list.
			if (loadedSport != selectedSport.id) {
				tenants = emptyList()
			}

			setLoading(true)

			matchService.fetchMatchTenantSummaries(
				userId = userId, sports = null, sport = selectedSport.id, page = PaginationOptions().withSize(10)
			).flatMap { summary ->
				tenantService.search(summary.map { it.tenantId })
			}.onFulfilled { tenants ->
				// return if the queried tenant summary is obsolete
				if (profile.selectedSport.value?.id != selectedSport.id || profile.userId.value != userId) return@onFulfilled
				loadedSport = selectedSport.id
				this.tenants = tenants
			}.always {
				// return if the queried tenant summary is obsolete
				if (profile.selectedSport.value?.id != selectedSport.id || profile.userId.value != userId) return@always
				// An obsolete request leaves loading true, and the newer request's own always
				// block clears it.
				setLoading(false)
			}
		} else {
			// Without a sport or user, this shows the kept tenants if there are any, and otherwise
			// the empty state.
			setLoading(false)
		}
	}

	private fun updateView() {
		// Non-empty tenants take priority over loading, so a same-sport refresh keeps the old list
		// on screen.
		if (tenants.isNotEmpty()) { // use previous data when loading new data
			view?.setState(ProfileTenantsState.loaded(canChangeSport = profile.isOwnProfile(), tenants = tenants.map {
				mapTenantItem(it)
			}))
		} else if (loading) {
			view?.setState(ProfileTenantsState.loading(canChangeSport = profile.isOwnProfile()))
		} else {
			view?.setState(
				ProfileTenantsState.empty(canChangeSport = profile.isOwnProfile())
			)
		}
	}

	/**
	 * The item image is the tenant's first image, or null when it has none.
	 */
	private fun mapTenantItem(tenant: Tenant): ProfileTenantsStateItem {
		return ProfileTenantsStateItem(
			data = tenant,
			title = tenant.name,
			image = tenant.images.firstOrNull(),
		)
	}

}
