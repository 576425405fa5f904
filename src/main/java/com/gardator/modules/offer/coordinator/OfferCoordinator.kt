/*
 * Builds offer screens itself or delegates them to other modules' coordinators. Screens built here
 * pair a presenter with a new fragment inside a PresenterNavigationIntent. Each presenter receives
 * this coordinator plus managers and services taken from the injected providers. Payment and
 * tenant screens go to coordinators looked up on coordinatorProvider at call time.
 */
package com.gardator.modules.offer.coordinator

import com.dalsatia.model.payment.Offer
import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.offer.presenter.OfferPurchaseDetailPresenter
import com.gardator.modules.offer.presenter.OfferPurchaseListPresenter
import com.gardator.modules.offer.view.OfferPurchaseDetailFragment
import com.gardator.modules.offer.view.OfferPurchaseListFragment
import com.gardator.modules.payment.coordinator.IPaymentCoordinator
import com.gardator.modules.tenant.coordinator.ITenantCoordinator
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class OfferCoordinator(
    private val coordinatorProvider: ICoordinatorProvider,
    private val managerProvider: IManagerProvider,
    private val serviceProvider: IServiceProvider,
) : IOfferCoordinator {

    override fun paymentForOffer(offer: Offer) : INavigationIntent? {
        // Returns null when the provider has no payment coordinator.
        return coordinatorProvider.paymentCoordinator?.openOfferPurchase(offer)
    }

    override fun offerPurchaseDetail(offerPurchase: OfferPurchase) : INavigationIntent? {
        val presenter = OfferPurchaseDetailPresenter(
            offerPurchase,
            this,
            managerProvider.appEventManager,
            managerProvider.messageBarManager,
            managerProvider.tabBarNavigationManager,
            serviceProvider.offerService,
            serviceProvider.tenantServiceCache
        )

        // A new fragment is created on every call, so each intent carries its own presenter and
        // fragment pair.
        return PresenterNavigationIntent(
            presenter,
            OfferPurchaseDetailFragment()
        )
    }

    /**
     * Unlike the other methods, this one always returns a non-null intent, for the offer purchase
     * list screen.
     */
    override fun matchWizardSortBy(): INavigationIntent {
        val presenter = OfferPurchaseListPresenter(
            this,
            managerProvider.messageBarManager,
            managerProvider.tabBarNavigationManager,
            serviceProvider.offerService
        )

        return PresenterNavigationIntent(
            presenter,
            OfferPurchaseListFragment()
        )
    }

    override fun tenantDetail(tenant: Tenant) : INavigationIntent? {
        // Looked up on every call rather than cached, so a missing tenant coordinator gives a null
        // intent.
        val coordinator = coordinatorProvider.tenantCoordinator

        return coordinator?.detail(tenant)
    }
}
