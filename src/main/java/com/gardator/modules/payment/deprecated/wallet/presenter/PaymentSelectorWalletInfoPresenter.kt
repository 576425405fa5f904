/*
 * Shows the formatted price on the wallet info view once that view is presented. If no view is
 * attached, the update is skipped.
 */
package com.gardator.modules.payment.deprecated.wallet.presenter

import com.dalsatia.model.Price
import com.gardator.modules.payment.deprecated.wallet.view.IPaymentSelectorWalletInfoView
import com.gardator.mozart.architecture.presenter.Presenter

class PaymentSelectorWalletInfoPresenter(private val price: Price) : Presenter<IPaymentSelectorWalletInfoView>() {

    override fun viewPresented() {
        super.viewPresented()

        updateView()
    }

    private fun updateView() {
        view?.setPaymentInfo(price.formattedDescription())
    }
}
