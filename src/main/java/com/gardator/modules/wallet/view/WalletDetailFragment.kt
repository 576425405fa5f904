/*
 * Shows the wallet detail screen and forwards its taps to WalletDetailPresenter. The fragment also
 * implements IWalletDetailView, so state comes back through setMovements, setMode and setInfo. The
 * three filter radio buttons and both recharge buttons each call a presenter method. The section
 * adapter is created with the fragment, but its cell callback and RecyclerView are attached only
 * in onViewCreated.
 */
package com.gardator.modules.wallet.view

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.general.model.ItemGroup
import com.gardator.modules.wallet.model.WalletDetailMode
import com.gardator.modules.wallet.model.WalletMovementItem
import com.gardator.modules.wallet.model.WalletMovementsListMode
import com.gardator.modules.wallet.presenter.WalletDetailPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.extensions.setHidden

class WalletDetailFragment : PresenterFragment<WalletDetailPresenter>(R.layout.wallet_detail_fragment), IWalletDetailView {

    @BindView(R.id.wallet_detail_reciclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.wallet_detail_wallet_blance_textView)
    lateinit var walletBalanceLabel: TextView

    @BindView(R.id.wallet_detail_loading_view)
    lateinit var loadingView: View

    @BindView(R.id.wallet_detail_movements_view)
    lateinit var movementsView: View

    @BindView(R.id.wallet_detail_empty_view)
    lateinit var emptyView: View

    @BindView(R.id.wallet_detail_all_button)
    lateinit var allButton: RadioButton

    @BindView(R.id.wallet_detail_payments_button)
    lateinit var paymentsButton: RadioButton

    @BindView(R.id.wallet_detail_recharges_button)
    lateinit var rechargesButton: RadioButton

    /**
     * Cells are built from WalletMovementCell and the movement cell layout, so every cell this
     * adapter makes can be cast to WalletMovementCell.
     */
    val adapter = SectionRecyclerViewAdapter<WalletMovementItem, WalletMovementCell>(WalletMovementCell::class.java, R.layout.wallet_movement_cell)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each bound cell gets a subtitle callback that captures the item it was bound with. A
        // subtitle tap then opens the reservation detail for that row's own movement.
        adapter.cellBindListener = { cell, item ->
            (cell as WalletMovementCell).subtitleActionCallback = {
                presenter.showReservationDetail(item)
            }
        }

        // This is done here rather than at construction because recyclerView is lateinit. Reading
        // it before it is bound would throw.
        adapter.recyclerView = recyclerView

    }

    @OnClick(R.id.wallet_detail_all_button)
    fun showAll() {
        presenter.showAll()
    }

    @OnClick(R.id.wallet_detail_payments_button)
    fun showPayments() {
        presenter.showPayments()
    }

    @OnClick(R.id.wallet_detail_recharges_button)
    fun showRecharges() {
        presenter.showRecharges()
    }

    @OnClick(R.id.wallet_detail_recharge_wallet_button)
    fun rechargeWallet() {
        presenter.showRechargeWallet()
    }

    /**
     * The empty-state button leads to the same recharge flow as the main recharge button.
     */
    @OnClick(R.id.wallet_detail_empty_recharge_wallet_button)
    fun emptyStateRechargeWallet() {
        presenter.showRechargeWallet()
    }

    override fun setMovements(sections: List<ItemGroup<WalletMovementItem>>, mode: WalletMovementsListMode) {
        // The radio buttons are synced before the sections are replaced. The checked filter then
        // matches the list shown, even when the presenter's mode differs from the button the user
        // tapped.
        setListMode(mode)
        adapter.sections = sections.map { SectionData(it.title, it.items) }
    }

    private fun setListMode(mode: WalletMovementsListMode) {
        // Each of the three modes checks exactly one button. Any other mode value would leave all
        // three unchecked.
        allButton.isChecked = mode == WalletMovementsListMode.all
        paymentsButton.isChecked = mode == WalletMovementsListMode.payments
        rechargesButton.isChecked = mode == WalletMovementsListMode.recharges

    }

    override fun setMode(mode: WalletDetailMode) {

        // Example: loading shows the loading view and keeps the movements view visible too; empty
        // shows only the empty view; movements shows only the movements view; any other mode hides
        // all three.
        loadingView.setHidden(mode != WalletDetailMode.loading)
        emptyView.setHidden(mode != WalletDetailMode.empty)
        movementsView.setHidden(mode != WalletDetailMode.movements && mode != WalletDetailMode.loading)

    }

    override fun setInfo(title: String, balanceAmount: String) {
        // The title goes through the inherited setTitleText, while the balance string is displayed
        // exactly as given, with no formatting here.
        setTitleText(title)
        walletBalanceLabel.text = balanceAmount
    }
}
