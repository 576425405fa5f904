/*
 * Loads the user's debts from the debt service and shows them as a loading, empty or list state,
 * with a total and items grouped by due month. Each presentation calls updateView, which sets
 * loading, then keeps only debts in the first debt's currency, sums them and builds the sections.
 * That filtered list is stored in debts, so payDebt hands the payment selector exactly the debts
 * that were shown. showDebtDetail opens a match detail only for items that carry a Debt with a
 * match id.
 */
package com.gardator.modules.payment.deprecated.debt.presenter

import com.dalsatia.model.Debt
import com.dalsatia.model.Price
import com.dalsatia.model.plus
import com.dalsatia.service.IDebtService
import com.gardator.foundation.extension.capitalized
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.model.ItemGroup
import com.gardator.general.model.mapInGroups
import com.gardator.modules.payment.deprecated.debt.coordinator.IPaymentDebtCoordinator
import com.gardator.modules.payment.deprecated.debt.model.DebtListItem
import com.gardator.modules.payment.deprecated.debt.model.PaymentDebtListMode
import com.gardator.modules.payment.deprecated.debt.view.IPaymentDebtListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formattedDate
import java.math.BigDecimal

class PaymentDebtListPresenter(
    val coordinator: IPaymentDebtCoordinator,
    val appEventManager: IAppEventManager,
    val navigationManager: INavigationManager,
    val messageBarManager: IMessageBarManager,
    val debtService: IDebtService,
) : Presenter<IPaymentDebtListView>() {

    /**
     * Stays empty until a fetch succeeds, so payDebt called before then passes an empty list to
     * the selector.
     */
    var debts = listOf<Debt>()

    override fun viewPresented() {
        super.viewPresented()
        updateView()
    }

    fun payDebt() {
        val paymentIntent = coordinator.paymentSelectorIntent(debts)
        navigationManager.show(paymentIntent)
        appEventManager.sendEvent(AppEvent.debtListPaymentOpen())
    }

    fun updateView() {
        view?.mode = PaymentDebtListMode.loading
        debtService.fetchDebts().then { debtsList ->
            val totalDebt = debtsList.firstOrNull()
            // An empty response shows the empty state, but debts keeps whatever an earlier fetch
            // stored.
            if (totalDebt == null) {
                view?.mode = PaymentDebtListMode.empty
            } else {
                // Keep only the debts in the currency of the first one
                debts = debtsList.filter { it.price.currency == totalDebt.price.currency }
                // The sum starts at zero in the first debt's currency, so debts of 10 and 5 in
                // that currency give 15. Other currencies were filtered out above.
                val mergedDebt = debts.fold(
                    Price(
                        amount = BigDecimal.ZERO,
                        currency = totalDebt.price.currency
                    )
                ) { acc, debt -> acc + debt.price }

                val sections = mapDebtsToSections(debts)

                view?.mode = PaymentDebtListMode.debtList(
                    totalAmount = mergedDebt.formattedDescription(),
                    sections = sections
                )
            }
        }.catchError { error ->
            messageBarManager.showError(error)
            // On failure the list mode is used with a blank total and no sections, not the empty
            // state.
            view?.mode = PaymentDebtListMode.debtList("", emptyList())
        }
    }

    fun showDebtDetail(item: DebtListItem) {
        val debt = item.data as? Debt
        // Returns without navigating when the item holds no Debt or the debt has no match id.
        val matchId = debt?.matchId ?: return
        // Also returns when the coordinator gives no intent for that match.
        val intent = coordinator.matchDetailIntent(matchId) ?: return
        navigationManager.show(intent)
    }

    private fun mapDebtsToSections(debts: List<Debt>): List<ItemGroup<DebtListItem>> {
        // The group key is the capitalized full month name with no year, so debts due in the same
        // month of different years share a key.
        return debts.mapInGroups(::mapDebtToItem) { debt ->
            debt.dueDate.formattedDate("MMMM").capitalized
        }
    }

    private fun mapDebtToItem(debt: Debt) = DebtListItem(
        data = debt,
        title = debt.description,
        time = debt.dueDate.formattedDate("HH:mm"),
        day = debt.dueDate.formattedDate("dd"),
        dayName = debt.dueDate.formattedDate("E"),
        amount = "${if (debt.price.isNegative) "" else "+"}${debt.price.formattedDescription()}"
    )
}
