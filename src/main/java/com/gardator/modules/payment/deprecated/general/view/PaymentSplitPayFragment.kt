package com.gardator.modules.payment.deprecated.general.view

import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.payment.deprecated.general.presenter.PaymentSplitPayPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment

class PaymentSplitPayFragment : PresenterFragment<PaymentSplitPayPresenter>(R.layout.payment_split_pay_fragment), IPaymentSplitPayView {


    /**
     * A tap on the progress text is passed to the presenter's openVerse; the fragment keeps no
     * state for it.
     */
    @OnClick(R.id.payment_split_pay_progress_text_view)
    internal fun openVerse() {
        presenter.openVerse()
    }
}
