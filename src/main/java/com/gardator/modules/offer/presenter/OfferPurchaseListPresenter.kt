/*
 * Loads the user's offer purchases from the offer service, caches the last fetched list and pushes
 * it to the list view as row items plus a LOADING, EMPTY or RESULTS state. On resume it first
 * redraws from the cache, then starts a fresh fetch. Tapping a row asks the coordinator for a
 * detail intent and pushes it.
 */
package com.gardator.modules.offer.presenter

import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.service.IOfferService
import com.gardator.modules.offer.coordinator.IOfferCoordinator
import com.gardator.modules.offer.model.OfferPurchaseListItem
import com.gardator.modules.offer.model.OfferPurchaseListState
import com.gardator.modules.offer.view.IOfferPurchaseListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class OfferPurchaseListPresenter(
    private val coordinator: IOfferCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val offerService: IOfferService,
) : Presenter<IOfferPurchaseListView>() {

    /**
     * Cache of the last fulfilled fetch. It starts empty, so the first resume draws an empty list
     * until results arrive.
     */
    private var offerPurchases: List<OfferPurchase> = emptyList()

    private fun fetchPurchases() {
        view?.setState(OfferPurchaseListState.LOADING)
        offerService
        .fetchOfferPurchases()
        .onFulfilled {
            // Only a fulfilled fetch replaces the cache; otherwise the previous list stays and
            // drives the state chosen below.
            offerPurchases = it
        }
        .always {
            updateView()
            // Chosen from the cache after the items are set: for example, zero purchases gives
            // EMPTY and three gives RESULTS.
            view?.setState(
                when {
                    offerPurchases.isEmpty() -> OfferPurchaseListState.EMPTY
                    else -> OfferPurchaseListState.RESULTS
                }
            )
        }
    }

    private fun toListItems(offerPurchases: List<OfferPurchase>): List<OfferPurchaseListItem> =
        offerPurchases.map {
            OfferPurchaseListItem(
                data = it,
                id = it.offerPurchaseId.value,
                name = it.name,
                active = true,
            )
        }

    private fun updateView() {
        view?.setItems(toListItems(offerPurchases))
    }

    override fun onResume() {
        super.onResume()
        updateView()
        fetchPurchases()
    }

    fun openDetail(item: OfferPurchaseListItem) {
        val offerPurchase = item.data as OfferPurchase
        val intent = coordinator.offerPurchaseDetail(offerPurchase)
        navigationManager.show(
            navigationIntent = intent ?: return,
            animation = NavigationAnimation.push,
        )
    }
}
