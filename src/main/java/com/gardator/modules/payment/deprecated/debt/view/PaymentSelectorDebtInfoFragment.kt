/*
 * Shows a debt summary: setDebtsItems rebuilds a group of rows, one for each debt's name and
 * price, and setPrice fills a separate price label. Each row is built by
 * PaymentSelectorPropertyView from a name-and-price pair.
 */
package com.gardator.modules.payment.deprecated.debt.view

import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.gardator.modules.payment.deprecated.debt.model.PaymentSelectorDebtInfoItem
import com.gardator.modules.payment.deprecated.debt.presenter.PaymentSelectorDebtInfoPresenter
import com.gardator.modules.payment.deprecated.general.view.PaymentSelectorPropertyView
import com.gardator.mozart.architecture.presenter.PresenterFragment

class PaymentSelectorDebtInfoFragment : PresenterFragment<PaymentSelectorDebtInfoPresenter>(R.layout.payment_selector_debt_info_fragment), IPaymentSelectorDebtInfoView {

    //region Layout references

    @BindView(R.id.payment_selector_debt_info_debts_view_group)
    lateinit var debtsStackView: ViewGroup

    @BindView(R.id.payment_selector_price_text_view)
    lateinit var priceLabel: TextView

    //endregion


    //region IPaymentSelectorDebtInfoView implementation

    override fun setDebtsItems(debts: List<PaymentSelectorDebtInfoItem>) {
        // Clearing first makes each call replace the rows. Without it, repeated calls would add
        // duplicate rows.
        debtsStackView.removeAllViews()

        // Each item is reduced to a (name, price) pair, the shape that addDebtView expects.
        debts.map { it.name to it.price }.forEach {
            addDebtView(it)
        }
    }

    override fun setPrice(price: String) {
        priceLabel.text = price
    }

    //endregion

    //region Private methods

    private fun addDebtView(item : Pair<String, String>) {
        // No row is added when the fragment has no context or viewFor returns null, so the group
        // can hold fewer rows than there are debts.
        context?.let {
            PaymentSelectorPropertyView.viewFor(item, R.layout.payment_selector_property_view, it)?.let {
                debtsStackView.addView(it)
            }
        }
    }

    //endregion

}
