/*
 * Shows debts grouped into sections, with the presenter driving the screen through setMode. Each
 * mode decides which of three panels is visible: loading, empty or list. Only the list mode also
 * fills the balance label and hands new sections to the adapter. Cells are wired when the view is
 * created, so a row's more-info tap asks the presenter for that item's detail, and the pay-now
 * button goes to the presenter's payDebt.
 */
package com.gardator.modules.payment.deprecated.debt.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.payment.deprecated.debt.model.DebtListItem
import com.gardator.modules.payment.deprecated.debt.model.PaymentDebtListMode
import com.gardator.modules.payment.deprecated.debt.presenter.PaymentDebtListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.extensions.setHidden

class PaymentDebtListFragment : PresenterFragment<PaymentDebtListPresenter>(R.layout.payment_debt_list_fragment), IPaymentDebtListView {

    //region Layout references

    @BindView(R.id.payment_debt_list_recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.payment_debt_list_balance_text_view)
    lateinit var debtBalanceLabel : TextView

    //endregion

    //region Vars

    val adapter : SectionRecyclerViewAdapter<DebtListItem, DebtListCell> = SectionRecyclerViewAdapter(
        layoutId = R.layout.debt_list_cell,
        viewHolderClass = DebtListCell::class.java)

    //endregion

    //region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hook is set before the adapter is attached to the RecyclerView. Its lambda captures
        // the item passed to the hook, so each cell's tap reports the item that cell was
        // configured with.
        adapter.setOnConfigureCell { cell, item -> cell.actionCallback = { presenter.showDebtDetail(item) } }
        adapter.setRecyclerView(recyclerView)

    }

    //endregion

    //region Butterknife

    @OnClick(R.id.payment_debt_list_pay_now_button)
    fun payDebt() {
        presenter.payDebt()
    }

    //endregion

    //region IPaymentDebtListView

    override fun setMode(mode: PaymentDebtListMode) {
        // In each branch exactly one panel is shown and the other two are hidden. For loading it
        // is the loading view, for debtList the debts view and for empty the empty view.
        when(mode) {
            PaymentDebtListMode.loading -> {
                loadingView.setHidden(false)
                emptyView.setHidden(true)
                debtsView.setHidden(true)
            }
            is PaymentDebtListMode.debtList -> {
                loadingView.setHidden(true)
                emptyView.setHidden(true)
                debtsView.setHidden(false)

                // Only this branch writes the balance, so the loading and empty modes leave the
                // label with its last value.
                debtBalanceLabel.text = mode.totalAmount

                // Each model section becomes a SectionData with the same title and items, and the
                // adapter receives the full new set in one assignment.
                val sections = mode.sections.map { SectionData(
                    title = it.title,
                    items = it.items) }

                adapter.sections = sections
            }
            PaymentDebtListMode.empty -> {
                loadingView.setHidden(true)
                emptyView.setHidden(false)
                debtsView.setHidden(true)
            }
        }
    }

    //endregion

    //region Layout references

    @BindView(R.id.payment_debt_list_loading_view)
    lateinit var loadingView : View

    @BindView(R.id.payment_debt_list_view)
    lateinit var debtsView: View

    @BindView(R.id.payment_debt_list_empty_view)
    lateinit var emptyView: View

    //endregion

}
