/*
 * Fragment with a fixed layout that sends every tap to its presenter: info to showInfo, split to
 * showSplitPayment and pay to continuePayment. The two contract setters write labels into the
 * bound buttons. They can only run after binding has set the lateinit fields, because any earlier
 * call throws. Navigation into this screen uses the floatingBottom animation.
 */
package com.gardator.modules.payment.deprecated.cart.view

import android.widget.Button

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.payment.deprecated.cart.presenter.PaymentCartSuggestSplitPaymentPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class PaymentCartSuggestSplitPaymentFragment : PresenterFragment<PaymentCartSuggestSplitPaymentPresenter>(R.layout.payment_cart_suggest_split_payment_fragment), IPaymentCartSuggestSplitPaymentView {

    @BindView(R.id.payment_cart_suggest_split_payment_split_button)
    lateinit var splitPaymentButton: Button

    @BindView(R.id.payment_cart_suggest_split_payment_pay_button)
    lateinit var payButton: Button

    override fun getDefaultNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }

    @OnClick(R.id.payment_cart_info_payment_info_button)
    internal fun showInfo() {
        presenter.showInfo()
    }

    @OnClick(R.id.payment_cart_suggest_split_payment_split_button)
    internal fun splitPayment() {
        presenter.showSplitPayment()
    }

    @OnClick(R.id.payment_cart_suggest_split_payment_pay_button)
    internal fun pay() {
        presenter.continuePayment()
    }

    override fun setSplitPaymentButton(title: String) {
        splitPaymentButton.text = title
    }

    override fun setPaymentButton(title: String) {
        payButton.text = title
    }
}
