/*
 * View contract for displaying an already formatted payment amount.
 */
package com.gardator.modules.payment.deprecated.wallet.view

import com.synedor.core.IView

interface IPaymentSelectorWalletInfoView : IView {

    fun setPaymentInfo(paymentAmount: String)
}
