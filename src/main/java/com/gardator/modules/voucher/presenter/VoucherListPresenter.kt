/*
 * Builds the user's voucher list screen by fetching vouchers and offer purchases together through
 * whenAll each time the presenter resumes, turning each result into list items and passing both
 * lists to the view in one setItems call. Each fetch reports its own failure to the message bar
 * before being chained to thenReturn(emptyList()). The loading indicator is switched on before the
 * fetches and switched off in the always step. Item clicks and the shop button ask the coordinator
 * for an intent and push it with the navigation manager.
 */
package com.gardator.modules.voucher.presenter

import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.model.payment.Voucher
import com.dalsatia.service.IOfferService
import com.dalsatia.service.IVoucherService
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.offer.extension.formatBalance
import com.gardator.modules.payment.extensions.formattedExpirationText
import com.gardator.modules.voucher.coordinator.IVoucherCoordinator
import com.gardator.modules.voucher.model.VoucherListItem
import com.gardator.modules.voucher.model.VoucherListOfferItem
import com.gardator.modules.voucher.view.IVoucherListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.synedor.utils.Context
import java.util.Date

/**
 * Presents the voucher list view for the user.
 * @param coordinator Voucher coordinator to create the offer purchase and code redemption intents.
 * @param messageBarManager Mozart [IMessageBarManager] to report message errors.
 * @param navigationManager Mozart [INavigationManager] to push a new view such as the code redemption or an offer voucher.
 * @param offerService Anemone [IOfferService] to get the offer purchases of the user.
 * @param voucherService Anemone [IVoucherService] to get the vouchers of the user.
 */
class VoucherListPresenter(
    private val coordinator: IVoucherCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val offerService: IOfferService,
    private val voucherService: IVoucherService
) : Presenter<IVoucherListView>() {

    /**
     * Checks a start date in the future first, so a voucher that has not started shows its start
     * label even if it also has an expiration date. An expiration label is produced only when that
     * date is already past. The result is null when neither case applies, and mapVoucherToItem
     * relies on that null.
     */
    private fun buildExpirationLabel(voucher: Voucher): String? {
        val startDate = voucher.startDate
        if (startDate != null && startDate.isInFuture()) {
            // For example, a start date of 12 May becomes "12/05" in the label.
            val formatedDate =
                startDate.formatDate("dd/MM")
            return Context.getFormattedString(R.string.voucher_item_start_date_label, formatedDate)
        }

        val expirationDate = voucher.expirationDate
        if (expirationDate != null && expirationDate.isInPast()) {
            val formatedDate =
                expirationDate.formatDate("dd/MM")
            return Context.getFormattedString(R.string.voucher_invite_friends_expiration_label, formatedDate)
        }

        return null
    }

    private fun fetchOffers(): Promise<List<OfferPurchase>> {
        return offerService
            .fetchOfferPurchases()
            .fail { messageBarManager.reportError(it) }
            .thenReturn(emptyList())
    }

    /**
     * Passes null and a date 30 days before the current time to the voucher service.
     */
    private fun fetchVouchers(): Promise<List<Voucher>> {
        return voucherService
            .fetchVouchers(
                null,
                Date().addDays(-30)
            )
            .fail { messageBarManager.reportError(it) }
            .thenReturn(emptyList())
    }

    private fun mapOfferPurchaseItem(offerPurchase: OfferPurchase): VoucherListOfferItem {
        return VoucherListOfferItem(
            data = offerPurchase,
            balanceTitle = offerPurchase.balance.formatBalance(),
            balanceDescription = Context.getString2(R.string.voucher_list_offer_right_subtitle),
            title = offerPurchase.name,
            description = offerPurchase.tenant?.name
        )
    }

    /**
     * Returns null for vouchers that should be hidden. Enabled vouchers are always kept.
     */
    private fun mapVoucherToItem(voucher: Voucher): VoucherListItem? {
        val expirationLabel = buildExpirationLabel(voucher)
        // A disabled voucher is kept only if it still has redemptions left and has a start or
        // expiry label. For example, with maxRedemptions 1 and numRedemptions 1 it is dropped.
        // With 3 and 1 and an expiry last week, it is shown with its expiry label.
        if (!voucher.enabled &&
            (voucher.maxRedemptions <= voucher.numRedemptions || expirationLabel == null)
        ) {
            // No need to show vouchers that are disabled and with no reason.
            return null
        }

        val discountAmount = voucher.discount.discountDescription()
        val title = voucher.name ?: Context.getString2(R.string.voucher_item_default_title)
        // An enabled voucher is active unless applicable is explicitly false, and a null value
        // counts as true. A disabled voucher is never active.
        val enabled = if (voucher.enabled) voucher.applicable ?: true else false
        val infoMessage = voucher.formattedExpirationText

        return VoucherListItem(
            amount = discountAmount,
            title = title,
            active = enabled,
            infoMessage = infoMessage,
            warningMessage = expirationLabel
        )
    }

    private fun updateView() {
        view?.setLoading(true)
        // The two fetches run together, and onViewDataLoaded gets both lists as one tuple.
        whenAll(
            fetchVouchers(),
            fetchOffers()
        )
            .onFulfilled { onViewDataLoaded(it) }
            .fail { messageBarManager.reportError(it) }
            .always { onUpdateFinished() }
    }

    private fun onViewDataLoaded(tuple: ResultTuple2<List<Voucher>, List<OfferPurchase>>) {
        val (vouchers, offers) = tuple
        // The null results from mapVoucherToItem are what remove hidden vouchers from the list.
        val voucherItems = vouchers.mapNotNullCatching { mapVoucherToItem(it) }
        val promoItems = offers.mapNotNullCatching { mapOfferPurchaseItem(it) }
        view?.setItems(voucherItems, promoItems)
    }

    private fun onUpdateFinished() {
        view?.setLoading(false)
    }

    /**
     * Reloads on every resume, so the list is fetched again after returning from a pushed screen.
     */
    override fun onResume() {
        super.onResume()
        updateView()
    }

    /** Open a voucher offer intent view when the user clicks on a voucher offer item. */
    fun onOfferItemClicked(item: VoucherListOfferItem) {
        // Items whose data is not an OfferPurchase are ignored.
        val offer = (item.data as? OfferPurchase) ?: return
        val offerPurchaseIntent = coordinator.offerPurchaseIntent(offer)

        // If the coordinator gives no intent for this offer, the click does nothing.
        if (offerPurchaseIntent != null) {
            navigationManager.show(offerPurchaseIntent, NavigationAnimation.push)
        }
    }

    /** Pushes the code redemption view into the navigation stack. */
    fun openVoucherShop() {
        // No value is given to the code redemption intent, so that screen opens without one.
        val voucherShopIntent = coordinator.codeRedemptionIntent(null)
        navigationManager.show(voucherShopIntent, NavigationAnimation.push)
    }
}
