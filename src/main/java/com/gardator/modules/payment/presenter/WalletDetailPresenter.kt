/*
 * Drives the wallet detail screen: on each resume it shows the wallet it already holds, then
 * fetches a fresh copy of the wallet and, once per presenter, its tenant, and redraws the view
 * when each reply arrives. The wallet and tenant fields are the shared state that every render
 * reads; a successful wallet fetch replaces the wallet and redraws the movement list. Movements
 * are turned into list items and grouped into sections by month, and the public filter methods
 * show all movements, only expenses, or only recharges and promotions. Clicking a movement that
 * carries a match id opens that match's payment.
 */
package com.gardator.modules.payment.presenter

import com.synedor.extensions.setHidden
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletMovement
import com.dalsatia.model.payment.WalletMovementType
import com.dalsatia.model.payment.WalletType
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IWalletService
import com.gardator.common_utils.model.ItemGroup
import com.gardator.common_utils.model.groupByTitle
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.payment.R
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.remoteConfig.IPaymentRemoteConfigurationProvider
import com.gardator.modules.payment.view.IWalletDetailView
import com.gardator.modules.payment.view.WalletDetailMode
import com.gardator.modules.payment.view.WalletMovementAmountType
import com.gardator.modules.payment.view.WalletMovementItem
import com.gardator.modules.payment.view.WalletMovementsListMode
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.formatFullDateWithYear
import com.synedor.extensions.formatDate
import com.synedor.utils.Context

class WalletDetailPresenter(
    wallet: Wallet,
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val internalIntentProvider: PaymentIntentProvider.Internal,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val tenantService: ITenantService,
    private val walletService: IWalletService,
    private val remoteConfig: IPaymentRemoteConfigurationProvider
) : Presenter<IWalletDetailView>() {

    /**
     * Starts as the constructor's wallet and is replaced by each successful fetch in loadWallet,
     * so every render uses the latest copy.
     */
    private var wallet: Wallet = wallet

    /**
     * Stays null until the tenant fetch succeeds; loadTenant checks it so the tenant is fetched
     * only once.
     */
    private var tenant: Tenant? = null

    // region Private Functions [helpers]
    private fun mapMovementsToSections(movements: List<WalletMovement>): List<ItemGroup<Any>> =
        movements.groupByTitle(
            ::mapMovementToItem,
            { it.createdAt.formatDate(format = "MMMM").capitalized() }
        )

    /**
     * Zero and positive amounts get a leading "+" and the positive type; negative amounts get no
     * prefix and the negative type.
     */
    private fun mapMovementToItem(movement: WalletMovement) =
        WalletMovementItem(
            data = movement,
            title = movement.description,
            subtitle = buildDescription(movement),
            dayMonth = movement.createdAt.formatDate("dd"),
            dayWeek = movement.createdAt.formatDate("E"),
            amount = (if (movement.amount.isNegative) "" else "+") +
                    movement.amount.formatCurrency(),
            amountType = if (movement.amount.isNegative)
                WalletMovementAmountType.negative
            else WalletMovementAmountType.positive
        )

    /**
     * The created date always comes first; the expiration part is null when the movement has no
     * expiration date, and the match part is null when it has no match id. With none of the
     * optional parts there is a single part and no " - " separator.
     */
    private fun buildDescription(movement: WalletMovement): String {
        val formattedCreatedDate = movement.createdAt.formatFullDateWithYear()
        val formattedExpirationDate =
            movement.expirationDate?.let {
                val formattedExpirationDate =
                    it.formatDateOrRelativeDay("dd/MM/yyyy", null)
                Context.getFormattedString(R.string.n2, formattedExpirationDate)
            }

        return listOf(
            formattedCreatedDate,
            formattedExpirationDate,
            movement.getMatchId()?.let { Context.getString2(R.string.o2) }
        ).mapNotNullCatching { it }.joinToString(" - ")
    }

    /**
     * Uses a fallback string when the wallet has no name, and adds " | " plus the tenant name once
     * the tenant has loaded, e.g. "Main | Club".
     */
    private fun buildTitle(): String {
        val walletName = wallet.name ?: Context.getString2(R.string.s2)
        return tenant?.let { "$walletName | ${it.name}" } ?: walletName
    }

    /**
     * Does nothing if no view is attached, so async callbacks that finish after the view has gone
     * are ignored.
     */
    private fun updateView() {
        val view = this.view ?: return
        view.showBalance(buildTitle(), wallet.balance.formatCurrency())
        view.setHidden(remoteConfig.isPaymentsEnabled() && wallet.type == WalletType.gardator)
        // An inactive wallet always shows the empty mode, even before its movements load; null
        // movements mean they have not been fetched yet.
        view.setMode(
            when {
                !wallet.active -> WalletDetailMode.empty
                wallet.movements == null -> WalletDetailMode.loading
                else -> WalletDetailMode.movements
            }
        )
    }

    private fun loadTenant() {
        val tenantId = wallet.tenantId
        // With no tenantId there is no fetch, and the title stays the wallet name alone.
        if (tenantId != null && tenant == null) {
            tenantService.fetchTenant(tenantId).onFulfilled {
                this@WalletDetailPresenter.tenant = it
                updateView()
            }
        }
    }

    /**
     * A success replaces the wallet and re-renders all movements, which resets any payments or
     * recharges filter the user picked. A failure dismisses the screen and reports the error.
     */
    private fun loadWallet() {
        walletService.fetchWallet(wallet.id).onFulfilled {
            wallet = it
            showAllMovements()
        }
            .always {
                updateView()
            }
            .fail { error ->
                view?.let { navigationManager.dismiss(it, true) }
                messageBarManager.reportError(error)
            }
    }
    // endregion

    // region Public Functions
    fun showAllMovements() {
        // Null movements give an empty list and null entries are skipped; the same applies to the
        // other two filters.
        view?.renderSections(
            mapMovementsToSections(wallet.movements?.filterNotNull() ?: emptyList()),
            WalletMovementsListMode.all
        )
    }

    fun showPaymentMovements() {
        val paymentMovements = (wallet.movements?.filterNotNull() ?: emptyList()).filter {
            it.type == WalletMovementType.expense
        }
        view?.renderSections(
            mapMovementsToSections(paymentMovements), WalletMovementsListMode.payments
        )
    }

    fun openWalletInternal() {
        val intent = internalIntentProvider.openWalletPaymentById(wallet.id, wallet, null, null)
        navigationManager.show(intent, NavigationAnimation.present)
    }

    fun showRechargeMovements() {
        // Promotions count as recharges here, so they appear in this tab and not in the payments
        // tab.
        val rechargeMovements = (wallet.movements?.filterNotNull() ?: emptyList()).filter { movement ->
            movement.type == WalletMovementType.recharge ||
                    movement.type == WalletMovementType.promotion
        }
        view?.renderSections(
            mapMovementsToSections(rechargeMovements), WalletMovementsListMode.recharges
        )
    }

    /**
     * Does nothing unless the item holds a WalletMovement with a match id and the provider returns
     * an intent.
     */
    fun onMovementItemClicked(item: WalletMovementItem) {
        val itemData = (item.data as? WalletMovement)
        val itemMatchId = itemData?.getMatchId() ?: return

        val intent = externalIntentProvider.openMatchPayment(itemMatchId) ?: return
        navigationManager.show(intent, NavigationAnimation.present)
    }
    // endregion

    // region Lifecycle Functions
    override fun onResume() {
        super.onResume()
        // Renders the held wallet first, which shows the loading mode when its movements are null,
        // before the fetches below update it.
        updateView()
        loadWallet()
        loadTenant()
    }
    // endregion
}
