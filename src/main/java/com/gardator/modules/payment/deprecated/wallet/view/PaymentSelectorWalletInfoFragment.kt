/*
 * Fragment that shows, in one label from its layout, the formatted amount given to it by its
 * presenter.
 */
package com.gardator.modules.payment.deprecated.wallet.view

import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.gardator.modules.payment.deprecated.wallet.presenter.PaymentSelectorWalletInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment

class PaymentSelectorWalletInfoFragment : PresenterFragment<PaymentSelectorWalletInfoPresenter>(R.layout.payment_selector_wallet_info_fragment), IPaymentSelectorWalletInfoView {

    /**
     * Bound by ButterKnife. Setting the text before binding throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.payment_wallet_total_amount_label)
    lateinit var totalAmountLabel: TextView

    override fun setPaymentInfo(paymentAmount: String) {
        totalAmountLabel.text = paymentAmount
    }
}
