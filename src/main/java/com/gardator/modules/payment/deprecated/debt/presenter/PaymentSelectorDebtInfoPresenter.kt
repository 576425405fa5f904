/*
 * Shows the debts being paid and their price inside the payment selector. Items and price are
 * drawn when the view is created. They are redrawn on every change of the interactor's payment
 * intent, which is observed from presentation until dismissal, when the disposal drops the
 * subscription. The price comes from the intent's cart when there is one, and otherwise from a
 * local sum of the debts.
 */
package com.gardator.modules.payment.deprecated.debt.presenter

import com.dalsatia.model.Debt
import com.dalsatia.model.plus
import com.dalsatia.model.Price
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.payment.deprecated.debt.model.PaymentSelectorDebtInfoItem
import com.gardator.modules.payment.deprecated.debt.view.IPaymentSelectorDebtInfoView
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.mozart.architecture.presenter.Presenter
import java.math.BigDecimal

class PaymentSelectorDebtInfoPresenter(
    private val debts: List<Debt>,
    private val interactor: PaymentSelectorInteractor,
) : Presenter<IPaymentSelectorDebtInfoView>() {

    /**
     * Holds the subscription made in viewPresented until viewDismissed disposes it.
     */
    private val disposal = Disposal()

    override fun viewCreated() {
        super.viewCreated()
        updateInfoView()
        updatePriceView()
    }

    override fun viewPresented() {
        super.viewPresented()
        // Each intent change re-renders the debt items and the price.
        interactor.paymentIntent.observe {
            updateInfoView()
            updatePriceView()
        }.add(disposal)
    }

    override fun viewDismissed() {
        super.viewDismissed()
        disposal.dispose()
    }

    private fun updateInfoView() {
        view?.setDebtsItems(debts.map(::mapDebtToItem))
    }

    private fun updatePriceView() {
        val intent = interactor.paymentIntent.value
        val cart = intent?.cart

        // The cart price takes precedence over the local sum whenever the intent has a cart.
        if (cart != null) {
            view?.setPrice(cart.price.formattedDescription())
        } else {
            // With no cart and no debts, setPrice is not called and the view keeps its previous
            // price.
            debts.firstOrNull()?.let {
                // Starts at zero in the first debt's currency and adds every debt, with no
                // currency filter here.
                val price = debts.fold(
                    Price(
                        amount = BigDecimal.ZERO,
                        currency = it.price.currency
                    )
                ) { acc, debt -> acc + debt.price }
                view?.setPrice(price.formattedDescription())
            }
        }
    }

    private fun mapDebtToItem(debt: Debt) = PaymentSelectorDebtInfoItem(
        title = debt.description,
        price = debt.price.formattedDescription(),
    )
}
