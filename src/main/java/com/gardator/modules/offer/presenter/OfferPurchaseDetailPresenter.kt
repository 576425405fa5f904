/*
 * Drives the purchase detail screen by reloading the purchase and its movements on each resume and
 * pushing the formatted results to the view. The `offerPurchase` and `movements` fields hold the
 * latest loaded data, and `updateView` renders from them. Recharge goes one of two ways: to the
 * tenant's detail screen when the purchase has a tenant id, and otherwise to payment for the first
 * offer found for the purchase. Showing the description opens a dialog.
 */
package com.gardator.modules.offer.presenter

import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.model.payment.OfferPurchaseMovement
import com.dalsatia.service.IOfferService
import com.dalsatia.service.ITenantService
import com.gardator.R
import com.gardator.common_utils.model.groupByTitle
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.promise.whenAll
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.offer.coordinator.IOfferCoordinator
import com.gardator.modules.offer.extension.formatBalance
import com.gardator.modules.offer.model.OfferPurchaseDetailItem
import com.gardator.modules.offer.model.OfferPurchaseMovementItem
import com.gardator.modules.offer.model.OfferPurchaseMovementItemType
import com.gardator.modules.offer.view.IOfferPurchaseDetailView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatFullDateWithYear
import com.synedor.utils.Context

class OfferPurchaseDetailPresenter(
    private var offerPurchase: OfferPurchase,
    private val coordinator: IOfferCoordinator,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val offerService: IOfferService,
    private val tenantService: ITenantService
) : Presenter<IOfferPurchaseDetailView>() {

    /**
     * Stays null until the first movement fetch succeeds, so null means nothing has loaded yet and
     * the spinner is needed.
     */
    private var movements: List<OfferPurchaseMovement>? = null

    private fun loadData() {
        // The spinner shows only on the first load; later reloads refresh silently over the data
        // already shown.
        if (movements == null) view?.setLoading(true)

        // Both requests use the id read before either completes, and a successful fetch replaces
        // the stored purchase.
        val refreshPurchase = offerService.fetchOfferPurchase(offerPurchase.offerPurchaseId)
            .thenReturn(offerPurchase)
            .onFulfilled { offerPurchase = it }
        val fetchMovements = offerService.fetchOfferPurchaseMovements(offerPurchase.offerPurchaseId)
            .thenReturn(movements ?: listOf())
            .onFulfilled { movements = it }

        // Runs whether or not either request failed, so the spinner always clears and the view
        // re-renders from whatever is currently stored.
        whenAll(refreshPurchase, fetchMovements).always {
            view?.setLoading(false)
            updateView()
        }
    }

    private fun updateView() {
        view?.showDetail(toDetailItem(offerPurchase))

        // Sections are skipped until movements have loaded once, so the first render shows only
        // the header.
        movements?.let {
            view?.setSections(mapMovementsToSections(it))
        }
    }

    private fun mapMovementToItem(movement: OfferPurchaseMovement): OfferPurchaseMovementItem {
        // A movement with no expiration date never counts as expired.
        val expired: Boolean = movement.expirationDate?.isInPast() ?: false
        return OfferPurchaseMovementItem(
            title = movement.description,
            subtitle = movement.createdAt.formatFullDateWithYear(),
            dayMonth = movement.createdAt.formatDate("dd"),
            dayWeek = movement.createdAt.formatDate("E"),
            amount = (if (movement.value.isNegative) "" else "+") + movement.value.formatBalance(),
            amountType = if (movement.value.isNegative) OfferPurchaseMovementItemType.negative else OfferPurchaseMovementItemType.positive,
            expirationDate = movement.expirationDate?.let {
                // Both the expired and the expires-on messages show the date as dd/MM/yyyy.
                if (expired) Context.getFormattedString(R.string.your_subs_detail_expired, it.formatDate("dd/MM/yyyy"))
                else Context.getFormattedString(R.string.your_subs_detail_expires_on, it.formatDate("dd/MM/yyyy"))
            },
            expired = expired
        )
    }

    private fun mapMovementsToSections(movements: List<OfferPurchaseMovement>) = movements.groupByTitle(
        itemMapper = { mapMovementToItem(it) },
        titleMapper = {
            // Month name with its first letter upper case
            it.createdAt.formatDate("MMMM").capitalized()
        }
    )

    private fun toDetailItem(offerPurchase: OfferPurchase) = OfferPurchaseDetailItem(
        name = offerPurchase.name,
        balance = offerPurchase.balance.formatBalance(),
        tenantName = offerPurchase.tenant?.name,
        hasDetails = offerPurchase.description != null
    )

    fun recharge() {
        view?.setLoading(true)
        // This branch needs both a tenant and its id; if either is missing, the offers branch runs
        // instead.
        offerPurchase.tenant?.tenantId?.let {
            tenantService
                .fetchTenant(it)
                .onFulfilled {
                    val intent = coordinator.tenantDetail(it)
                    // If the coordinator returns no intent, nothing is shown, but the spinner
                    // still clears.
                    navigationManager.show(intent ?: return@onFulfilled)
                }
                .fail2(messageBarManager::reportError)
                .always { view?.setLoading(false) }
        } ?: run {
            offerService
                .fetchOffers(offerPurchase.offerPurchaseId)
                .onFulfilled {
                    // An empty offer list shows a recharge error and stops without navigating.
                    val offer = it.firstOrNull() ?: run {
                        messageBarManager.showError(R.string.your_subs_detail_recharge_error)
                        return@onFulfilled
                    }
                    val intent = coordinator.paymentForOffer(offer)
                    navigationManager.show(intent ?: return@onFulfilled)
                }
                .fail2(messageBarManager::reportError)
                .always { view?.setLoading(false) }
        }
    }

    fun showDescription() {
        // With no description there is nothing to show, so no dialog opens.
        val description = offerPurchase.description ?: return

        val intent = DialogIntent()
            .withTitle(offerPurchase.name)
            .withMessage(description)
            .withPositiveAction(R.string.general_accept)
            .withCancelable(true)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    override fun onResume() {
        super.onResume()
        // loadData only starts the requests, so the updateView that follows renders the cached
        // data at once, and the view renders again when the requests finish.
        loadData()
        updateView()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // Both events are posted on every attach, not just the first one.
        appEventManager.post(AppEvent.offerPurchaseOpen())
        appEventManager.post(AppEvent.offerPurchaseDetailChooseClubOffers())
    }

}
