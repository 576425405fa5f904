/*
 * Drives the payment promotions screen. It builds one render state from the interactor's vouchers,
 * intent price and busy flag, and pushes it to the view whenever a code request starts or ends,
 * add-code visibility changes or the interactor status emits. On resume it loads vouchers and
 * subscribes to status changes, and it drops that subscription on pause. Redeeming a code goes
 * through the code service, then reloads vouchers and selects the redeemed ones, posting a
 * promo-code event with the outcome.
 */
package com.gardator.modules.payment.presenter

import com.dalsatia.model.payment.CodeRedemption
import com.dalsatia.model.payment.Voucher
import com.dalsatia.service.ICodeService
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.payment.R
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.payment.extensions.formattedExpirationText
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.interactor.PaymentInteractorStatus
import com.gardator.modules.payment.model.PaymentPromotionItem
import com.gardator.modules.payment.view.IPaymentPromotionsView
import com.gardator.modules.payment.view.PaymentPromotionsState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

internal class PaymentPromotionsPresenter(
    private val interactor: PaymentInteractor,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val codeService: ICodeService,
    private val eventManager: IAppEventManager
) : Presenter<IPaymentPromotionsView>() {

    /**
     * Backing flag for loading, which is the only thing that sets it.
     */
    private var processing = false
    private var addCodeVisible = false

    private val disposal = Disposal()

    // Setting this refreshes the view with the new loading state
    private var loading: Boolean
        set(value) {
            processing = value
            updateView()
        }
        get() = processing

    /**
     * Rebuilt on every read, so each updateView reflects the interactor's current vouchers; a null
     * voucher list gives an empty list, and vouchers whose item comes back null are left out.
     */
    private val promotions: List<PaymentPromotionItem>
        get() = interactor.vouchers?.mapNotNullCatching { createPromotionItem(it) } ?: emptyList()

    private val formattedPrice: String
        get() = interactor.intentLiveData.value?.price?.formatCurrency() ?: ""

    /**
     * True while the interactor is busy even if no code request is pending.
     */
    private val isLoading: Boolean
        get() = interactor.isBusy || processing

    private fun updatePromotions(addedVouchers: List<Voucher>) {
        interactor
            .loadVouchers()
            .onFulfilled { vouchers -> onVouchersLoaded(addedVouchers, vouchers) }
            .fail(messageBarManager::reportError)
    }

    /**
     * Matches by equality, so each reloaded voucher that equals one returned by the redemption is
     * selected, using the redeemed instance to build the item.
     */
    private fun onVouchersLoaded(addedVouchers: List<Voucher>, vouchers: List<Voucher>) {
        for (voucher in vouchers) {
            val addedVoucher = addedVouchers.firstOrNull {
                voucher == it
            }

            if (addedVoucher != null) {
                val item = createPromotionItem(addedVoucher)
                if (item != null) {
                    selectPromotion(item)
                }
            }
        }

        // Hides the add-code input once the reload has finished successfully.
        addCodeVisible = false
        updateView()
    }

    private fun updateView() {
        view?.renderPromotions(
            PaymentPromotionsState(
                totalPrice = formattedPrice,
                promotions = promotions,
                isLoading = isLoading,
                isShowAddCode = addCodeVisible
            )
        )
    }

    private fun onCodeRedeemed(code: String, result: CodeRedemption) {
        updatePromotions(result.vouchers)
        eventManager.post(PaymentEvent.promoCodeAdded(code, true))
    }

    private fun onCodeError(code: String, exception: Exception) {
        // With no localized message nothing is shown, but the failure event is still posted.
        exception.localizedMessage?.let(messageBarManager::showError)
        eventManager.post(PaymentEvent.promoCodeAdded(code, false))
    }

    private fun onCodeRequestFinished() {
        loading = false
    }

    private fun onUpdateComplete() {
        // After every resume load, whether it succeeded or failed, the add-code input opens only
        // when there are no promotions.
        addCodeVisible = promotions.isEmpty()
        updateView()
    }

    /**
     * The status value itself is unused; any emission just re-renders from current interactor
     * state.
     */
    private fun onStatusChanged(status: PaymentInteractorStatus) {
        updateView()
    }

    private fun createPromotionItem(voucher: Voucher): PaymentPromotionItem? {
        // Without a loaded intent and cart no items can be built, so the list stays empty until
        // they exist.
        val intent = interactor.intentLiveData.value ?: return null
        val cart = intent.cart ?: return null

        // The discount is applied to the cart item's price, and the item counts as selected when
        // its id equals the interactor's selected voucher id.
        return PaymentPromotionItem(
            data = voucher,
            name = voucher.name ?: getString(R.string.b1),
            discount = voucher.discount.applyTo(cart.item.price).formatCurrency(),
            selected = voucher.id == interactor.selectedVoucherId,
            infoMessage = voucher.formattedExpirationText,
            enabled = (interactor.isVoucherApplicable(voucher))
        )
    }

    fun selectPromotion(item: PaymentPromotionItem) {
        // Items whose data is not a Voucher are ignored.
        val voucher = item.data as? Voucher ?: return
        interactor.selectVoucher(voucher).fail(messageBarManager::reportError)
    }

    fun setAddCodeVisible(showAddCode: Boolean) {
        addCodeVisible = showAddCode
        updateView()
    }

    /**
     * The spinner is raised before the request, and always clears it after both success and
     * error.
     */
    fun addPromoCode(code: String) {
        loading = true

        codeService
            .redeemCode(code)
            .onFulfilled { result -> onCodeRedeemed(code, result) }
            .fail { error -> onCodeError(code, error) }
            .always { onCodeRequestFinished() }
    }

    override fun onPause() {
        super.onPause()
        // Ends the status observation so the next onResume does not add a second subscriber.
        disposal.disposeAll()
    }

    override fun onResume() {
        super.onResume()

        interactor
            .loadVouchers()
            .fail(messageBarManager::reportError)
            .always { onUpdateComplete() }

        // The first emission is skipped; the view is rendered when the voucher load completes.
        interactor
            .status
            .observeSkippingFirst { status -> onStatusChanged(status) }
            .addTo(disposal)
    }

    fun close() {
        // Does nothing when no view is attached.
        view?.let { view -> navigationManager.dismiss(view) }
    }
}
