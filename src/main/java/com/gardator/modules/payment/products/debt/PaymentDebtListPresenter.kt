/*
 * Fetches debts, keeps those in one currency, totals them and pushes a mode to the view. It also
 * opens the payment flow and a debt's match detail. When the view is presented, updateView shows
 * loading first. On success it shows empty or the debt list; on failure it reports the error and
 * shows an empty list. The filtered debts stay in debts, so payDebt passes on the set the user was
 * shown.
 */
package com.gardator.modules.payment.products.debt

import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.plus
import com.dalsatia.model.payment.Debt
import com.dalsatia.service.IDebtService
import com.gardator.common_utils.model.ItemGroup
import com.gardator.common_utils.model.mapInGroups
import com.gardator.foundation.extension.capitalized
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formattedDate
import java.math.BigDecimal

class PaymentDebtListPresenter(
    private val internalIntentProvider: PaymentIntentProvider.Internal,
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val debtService: IDebtService
) : Presenter<IPaymentDebtListView>() {

    /**
     * Holds the last filtered result from updateView and starts empty; payDebt sends whatever it
     * holds at that moment.
     */
    var debts: List<Debt> = listOf()

    // region Lifecycle

    override fun viewPresented() {
        super.viewPresented()
        updateView()
    }

    // endregion
    // region Actions

    fun payDebt() {
        val intent = internalIntentProvider.paymentDebt(debts)
        navigationManager.show(intent)
        appEventManager.post(PaymentEvent.debtListPaymentOpen)
    }

    fun updateView() {
        view?.setMode(PaymentDebtListMode.loading)
        debtService.fetchDebts().onFulfilled { debts ->
            // Only keep debts in the first debt's currency so they can be summed into one total
            val firstDebt = debts.firstOrNull()
            if (firstDebt == null) {
                view?.setMode(PaymentDebtListMode.empty)
                return@onFulfilled
            }

            // For debts priced in EUR, USD and EUR, where the first is EUR, the USD debt is
            // dropped and only the two EUR debts are kept, shown and paid.
            this@PaymentDebtListPresenter.debts = debts.filter { it.price.currency == firstDebt.price.currency }
            // Starts from zero in the first debt's currency, so every addition uses matching
            // currencies; debts of 10 and 5 give a total of 15.
            val totalAmount = this@PaymentDebtListPresenter.debts.fold(Price(BigDecimal.ZERO, firstDebt.price.currency)) { total, item ->
                return@fold total + item.price
            }
            val sections = mapDebtsToSections(this@PaymentDebtListPresenter.debts)
            view?.setMode(PaymentDebtListMode.debtList(totalAmount.formatCurrency(), sections))
        }.fail { error ->
            messageBarManager.reportError(error)
            // A failure shows list mode with a blank total and no sections, not the empty mode, so
            // the empty-state message does not appear after an error.
            view?.setMode(PaymentDebtListMode.debtList("", emptyList()))
        }
    }

    fun showDebtDetail(item: DebtListItem) {
        // Returns without navigating if the item's data is not a Debt or the debt has no matchId.
        val data = (item.data as? Debt) ?: return
        val matchId = data.matchId ?: return

        // Navigation happens only when the provider returns an intent.
        externalIntentProvider.matchDetailIntent(matchId)?.run {
            navigationManager.show(this)
        }
    }

    /**
     * Group items into sections by the month of their due date
     * @param items Items to process
     * @return Grouped items
     */
    private fun mapDebtsToSections(items: List<Debt>): List<ItemGroup<DebtListItem>> {
        // The key is the capitalized full month name of the due date, so all debts due in March
        // share one section.
        return items.mapInGroups(
            mapper = { mapDebtToItem(it) },
            keySelector = { it.dueDate.formattedDate("MMMM").capitalized }
        )
    }

    // endregion
    // region Internal

    internal fun mapDebtToItem(debt: Debt): DebtListItem {
        // Zero and positive prices get a leading plus, and negative prices get nothing added in
        // front of the formatted amount.
        return DebtListItem(
            data = debt,
            title = debt.description,
            timeFormatted = debt.dueDate.formattedDate("HH:mm"),
            dayFormatted = debt.dueDate.formattedDate("dd"),
            weekDayFormatted = debt.dueDate.formattedDate("E"),
            priceFormatted = "${if (debt.price.isNegative) "" else "+"}${debt.price.formatCurrency()}",
        )
    }

    // endregion
}
