/*
 * Shows the user's debts as month sections under a total balance, and switches between loading,
 * empty and list views as the presenter sets the mode. onCreateView binds the inflated layout, and
 * the binding setter makes the pay button call the presenter. onViewCreated then attaches the
 * adapter to the recycler view and makes each cell open its item's detail. Every view getter reads
 * through binding, so they work only after onCreateView has set it.
 */
package com.gardator.modules.payment.products.debt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentDebtListFragmentBinding
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.extensions.setHidden

class PaymentDebtListFragment : PresenterFragment<PaymentDebtListPresenter>(R.layout.payment_debt_list_fragment), IPaymentDebtListView {

    var binding: PaymentDebtListFragmentBinding? = null
        set(value) {
            // Null is ignored, so once a binding is set it is never cleared, and the pay listener
            // is attached each time a new binding arrives.
            if (value == null) return
            field = value
            // Setup click listeners
            value.paymentDebtListPayButton.setOnClickListener {
                payDebt()
            }
        }

    /**
     * Casting a null result to a non-null type throws, so this and the other view getters fail if
     * used before the binding exists.
     */
    private val debtBalanceLabel: TextView
        get() = binding?.paymentDebtListBalanceTextView as TextView

    private val recyclerView: RecyclerView
        get() = binding?.paymentDebtListRecyclerView as RecyclerView

    private val debtsView: View
        get() = binding?.paymentDebtListView as View

    private val loadingView: View
        get() = binding?.paymentDebtListLoadingView as View

    private val emptyView: View
        get() = binding?.paymentDebtListEmptyView as View

    /**
     * Built with the fragment rather than the view, so the same adapter and its sections carry
     * over when the view is recreated.
     */
    private val adapter = SectionRecyclerViewAdapter<DebtListItem, DebtListCell>(DebtListCell::class.java, R.layout.debt_list_cell)

    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = PaymentDebtListFragmentBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup adapter
        adapter.cellBindListener = { cell, item ->
            (cell as DebtListCell).actionCallback = { presenter.showDebtDetail(item) }
        }
        // Needs the binding from onCreateView, which the framework runs before onViewCreated.
        adapter.recyclerView = recyclerView
    }

    // endregion
    // region Actions

    private fun payDebt() {
        presenter.payDebt()
    }

    // endregion
    // region View's Contract

    override fun setMode(mode: PaymentDebtListMode) {
        // Each branch shows exactly one of the three containers and hides the other two.
        when (mode) {
            PaymentDebtListMode.loading -> {
                loadingView.setHidden(false)
                emptyView.setHidden(true)
                debtsView.setHidden(true)
            }
            is PaymentDebtListMode.debtList -> {
                loadingView.setHidden(true)
                emptyView.setHidden(true)
                debtsView.setHidden(false)

                debtBalanceLabel.text = mode.totalAmount
                // Each ItemGroup becomes one section with its title and items, in the order the
                // presenter built them.
                adapter.sections = mode.sections.map { group ->
                    SectionData(group.title, group.items)
                }
            }
            PaymentDebtListMode.empty -> {
                loadingView.setHidden(true)
                emptyView.setHidden(false)
                debtsView.setHidden(true)
            }
        }
    }

    // endregion
}
