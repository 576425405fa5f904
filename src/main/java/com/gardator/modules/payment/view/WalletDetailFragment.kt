package com.gardator.modules.payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.WalletDetailFragmentBinding
import com.gardator.modules.payment.presenter.WalletDetailPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.components.tab.GardatorTabLayout
import com.synedor.components.tab.TabSelectorItem
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import com.synedor.utils.getString

/**
 * Shows the wallet balance and a tabbed, sectioned list of movements. User actions are forwarded
 * to the presenter.
 */
class WalletDetailFragment : PresenterFragment<WalletDetailPresenter>(R.layout.t), IWalletDetailView {
    private val adapter = SectionRecyclerViewAdapter(WalletMovementCell::class.java, R.layout.u)

    var modes: List<WalletMovementsListMode> = emptyList()
        set(value) {
            field = value
            // The callback reads `modes` when a tab is clicked, so tab index N always maps to
            // `modes[N]`. The currently selected tab is carried over when the list is reassigned.
            tabLayout.configure(items = value.map { it.tabItem() }, selectedItem = tabLayout.selectedItem) { index ->
                when (modes[index]) {
                    WalletMovementsListMode.all -> requirePresenter().showAllMovements()
                    WalletMovementsListMode.payments -> requirePresenter().showPayments()
                    WalletMovementsListMode.recharges -> requirePresenter().showRecharges()
                }
            }
        }

    private var binding: WalletDetailFragmentBinding? = null
        set(value) {
            // A null assignment returns early. The field and listeners stay as they were.
            field = value ?: return

            value.retryButton.setOnClickListener { onRetryRequested() }
            value.actionButton.setOnClickListener { onCancelRequested() }
        }

    /**
     * These accessors throw if used before `onCreateView` has bound the layout.
     */
    private val balanceView: TextView
        get() = binding!!.balanceText

    private val movementsContainer: View
        get() = binding!!.listLayout

    private val movementsRecyclerView: RecyclerView
        get() = binding!!.movementsList

    private val tabLayout: GardatorTabLayout
        get() = binding!!.tabLayout

    private val loadingContainer: View
        get() = binding!!.loadingLayout

    private val cancelButton: Button
        get() = binding!!.actionButton

    private val subtitleView: TextView
        get() = binding!!.subtitleText

    private val retryButton: Button
        get() = binding!!.retryButton

    private val emptyTextView: TextView
        get() = binding!!.emptyText

    private val emptyContainer: View
        get() = binding!!.emptyLayout

    private fun onRetryRequested() {
        // Retry and cancel share one presenter entry point, which decides what the action means.
        requirePresenter().onActionClicked()
    }

    private fun onCancelRequested() {
        requirePresenter().onActionClicked()
    }

    /**
     * Relies on `modes` being exactly [all, payments, recharges], the order set in
     * `onViewCreated`. A shorter list throws IndexOutOfBoundsException.
     */
    private fun updateTabSelection(mode: WalletMovementsListMode) {
        when (mode) {
            WalletMovementsListMode.all    -> tabLayout.selectItem(modes[0].tabItem())
            WalletMovementsListMode.payments    -> tabLayout.selectItem(modes[1].tabItem())
            WalletMovementsListMode.recharges    -> tabLayout.selectItem(modes[2].tabItem())
        }
    }

    override fun renderSections(sections: List<ItemGroup<Any>>, mode: WalletMovementsListMode) {
        updateTabSelection(mode)
        adapter.sections = sections.map { SectionData(it.title, it.items) }
    }

    override fun showDetailMode(mode: WalletDetailMode) {
        // Loading keeps the movements container visible along with the loading overlay. Only
        // `empty` hides it.
        loadingContainer.setHidden(mode != WalletDetailMode.loading)
        emptyContainer.setHidden(mode != WalletDetailMode.empty)
        movementsContainer.setHidden(mode != WalletDetailMode.movements && mode != WalletDetailMode.loading)
    }

    override fun setActionsHidden(hidden: Boolean) {
        retryButton.setHidden(hidden)
        cancelButton.setHidden(hidden)
        subtitleView.setHidden(hidden)
        // When actions are hidden, the empty message is replaced by the `p2` string.
        if (hidden) {
            emptyTextView.text = getString(R.string.p2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is only created when the superclass actually inflated a view.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            binding = WalletDetailFragmentBinding.bind(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is registered before the adapter is attached, so every bound cell gets a
        // click action.
        adapter.cellBindListener = { cell, item ->
            cell.setClickAction {
                requirePresenter().onMovementItemClicked(item)
            }
        }

        adapter.recyclerView = movementsRecyclerView

        // Assigning `modes` also configures the tabs. The order here fixes the indices used by
        // `updateTabSelection`.
        modes = listOf(
                WalletMovementsListMode.all,
                WalletMovementsListMode.payments,
                WalletMovementsListMode.recharges
        )
    }

    override fun showBalance(title: String, balanceAmount: String) {
        titleText = title
        balanceView.text = balanceAmount
    }
}

/**
 * Each mode maps to a fixed tab id and a localized label.
 */
private fun WalletMovementsListMode.tabItem(): TabSelectorItem {
    return when(this) {
        WalletMovementsListMode.all -> TabSelectorItem("all", Context.getString2(R.string.m2), null, null)
        WalletMovementsListMode.payments -> TabSelectorItem("payments", Context.getString2(R.string.q2), null, null)
        WalletMovementsListMode.recharges -> TabSelectorItem("recharges", Context.getString2(R.string.r2), null, null)
    }
}
