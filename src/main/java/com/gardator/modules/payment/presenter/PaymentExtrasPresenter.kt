/*
 * Drives the payment extras screen. It turns the interactor's product extras and their chosen
 * quantities into PaymentExtraItem rows with price totals, and sends each quantity change back
 * through interactor.updateProductExtras. loadExtras renders when the view attaches and again on
 * every interactor status emission while resumed, so the screen always rebuilds from interactor
 * state rather than from local copies. The status subscription lives in disposal: onResume adds it
 * and onPause clears it. Update failures go to the message bar.
 */
package com.gardator.modules.payment.presenter

import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.plus
import com.dalsatia.model.generic.scaleBy
import com.dalsatia.model.payment.ProductExtra
import com.dalsatia.model.payment.ProductExtraType
import com.dalsatia.service.request.resolveSportId
import com.gardator.foundation.extension.foldEntries
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.payment.R
import com.gardator.modules.payment.extension.icon
import com.gardator.modules.payment.extension.label
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.model.ExtraItemModel
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentExtraItem
import com.gardator.modules.payment.view.IPaymentExtrasView
import com.gardator.modules.payment.view.PaymentExtrasState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString
import java.math.BigDecimal

internal class PaymentExtrasPresenter(
    private val interactor: PaymentInteractor,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
): Presenter<IPaymentExtrasView>() {

    private val disposal = Disposal()

    /**
     * Only balls get a warning, and only when interactor.extraTotals holds a positive count for
     * that extra; a missing entry counts as 0. The when is an expression with no else, so adding a
     * ProductExtraType stops the build until a branch is added here.
     */
    private fun extraHint(extra: ProductExtra): String? = when(extra.type) {
        ProductExtraType.balls -> {
            if ((interactor.extraTotals[extra] ?: 0) > 0) {
                getString(R.string.payment_extras_balls_info)
            } else {
                null
            }
        }
        ProductExtraType.water -> null
        ProductExtraType.racket -> null
        ProductExtraType.overgrip -> null
    }

    private fun getPaymentDelegate(): IPaymentDelegate {
        return interactor.delegate
    }

    /**
     * With no product extras it returns before rendering, so the view keeps whatever it showed
     * before. The first extra is used only for its currency, which gives the fold a zero Price to
     * start from.
     */
    private fun loadExtras() {
        val extra = interactor.productExtras.firstOrNull() ?: return
        // Rows follow the ordering of ProductExtraType, not the interactor's list order.
        val totalItems = interactor.productExtras
                .sortedBy { it.type }
                .map { this.createExtraItem(it) }
        // Sums price times quantity over every chosen extra. For example, 2 units at 3.00 plus 1
        // unit at 1.50 gives 7.50. A null extraInfo gives zero.
        val extrasPrice = interactor.extraInfo.orEmpty().foldEntries(Price(BigDecimal.ZERO, extra.price.currency)) { acc, element ->
            acc.plus(element.key.price.scaleBy(element.value))
        }
        val totalPrice = interactor.intentLiveData.value?.price?.formatCurrency()

        // The view shows loading until an intent has arrived and while the interactor is busy; the
        // rows and totals are filled in either way.
        view?.renderExtras(PaymentExtrasState(
                extras = totalItems,
                totalPrice = totalPrice.orEmpty(),
                totalExtrasPrice = extrasPrice.formatCurrency(),
                isLoading = interactor.intentLiveData.value == null || interactor.isBusy
        ))
    }

    private fun createExtraItem(extra: ProductExtra): PaymentExtraItem {
        val iconRes = extra.icon
        // A payment request is built from the delegate for every row, only to read the sport id
        // that selects the label.
        val sportId = getPaymentDelegate().createPaymentRequest().resolveSportId()
        val labelRes = extra.label(sportId)
        val priceText = "+${extra.price.formatCurrency()}"
        // An extra missing from extraInfo, or a null map, shows an amount of 0.
        val quantity = interactor.extraInfo?.get(extra) ?: 0

        return PaymentExtraItem(
                data = extra,
                icon = iconRes,
                name = labelRes,
                price = priceText,
                amount = quantity,
                minAmount = extra.minUnits,
                maxAmount = extra.maxUnits,
                warning = this.extraHint(extra)
        )
    }

    override fun onViewAttached() {
        super.onViewAttached()
        loadExtras()
    }

    override fun onResume() {
        super.onResume()
        // Every status emission re-runs loadExtras, which is how a quantity change shows up after
        // updateProductExtras.
        interactor.status
                .observe { loadExtras() }
                .addTo(disposal)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume; without it, each resume would add another observer on top of the
        // existing ones.
        disposal.disposeAll()
    }

    /**
     * Sends a copy of the current quantities with this extra raised by one, or a single entry at 1
     * when no map exists yet. Items whose data is not a ProductExtra are ignored.
     */
    fun addOneExtra(item: ExtraItemModel?) {
        val extra = item?.data as? ProductExtra ?: return

        interactor.updateProductExtras(interactor.extraInfo
                ?.toMutableMap()
                ?.apply {
                    val current = this[extra] ?: 0
                    this[extra] = current + 1
                }
                ?: mutableMapOf(
                        extra to 1
                ))
                .fail {
                    messageBarManager.reportError(it)
                }
    }

    /**
     * Lowers this extra's count by one and removes the entry once it reaches 0 or below, so the
     * extra never stays in the map at zero. For example, 3 becomes 2 and 1 becomes a removal. With
     * no map yet, an empty map is sent.
     */
    fun removeOneExtra(item: ExtraItemModel?) {
        val extra = item?.data as? ProductExtra ?: return

        interactor.updateProductExtras(interactor.extraInfo
                ?.toMutableMap()
                ?.apply {
                    val current = this[extra] ?: 0
                    val newValue = current - 1

                    if (newValue <= 0) {
                        this.remove(extra)
                    } else {
                        this[extra] = newValue
                    }
                }
                ?: mutableMapOf<ProductExtra, Int>())
                .fail {
                    messageBarManager.reportError(it)
                }
    }

    fun close() {
        // Dismisses only while a view is attached; otherwise does nothing.
        view?.let {
            navigationManager.dismiss(it)
        }
    }
}
