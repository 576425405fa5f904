package com.gardator.modules.payment.deprecated.general.view

import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.payment.deprecated.general.presenter.PaymentSplitPayPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment

class PaymentSplitPayFragment : PresenterFragment<PaymentSplitPayPresenter>(R.layout.payment_split_pay_fragment), IPaymentSplitPayView {


    /**
     * A tap on the Verse view is passed to the presenter's openVerse; the fragment keeps no
     * state for it.
     */
    @OnClick(R.id.payment_split_pay_verse_view)
    internal fun openVerse() {
        presenter.openVerse()
    }
}
