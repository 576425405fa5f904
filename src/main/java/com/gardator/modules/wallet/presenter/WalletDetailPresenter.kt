/*
 * Drives a wallet detail screen. On attach it renders the wallet it was built with, then refetches
 * the wallet and, when needed, its tenant, and re-renders as each arrives. The mutable wallet and
 * tenant fields are the shared state: the load methods replace them, and updateView and the show
 * methods read them. Movements are filtered by type, keyed by capitalized month name through
 * mapInGroups, and mapped to list items with formatted dates, signed amounts and a subtitle.
 * Recharge and match navigation goes through the coordinator to the navigation manager.
 */
package com.gardator.modules.wallet.presenter

import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletMovement
import com.dalsatia.model.payment.WalletMovementType
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IWalletService
import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.general.model.ItemGroup
import com.gardator.general.model.mapInGroups
import com.gardator.modules.wallet.coordinator.IWalletCoordinator
import com.gardator.modules.wallet.model.WalletDetailMode
import com.gardator.modules.wallet.model.WalletMovementAmountType
import com.gardator.modules.wallet.model.WalletMovementItem
import com.gardator.modules.wallet.model.WalletMovementsListMode
import com.gardator.modules.wallet.view.IWalletDetailView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.gardator.foundation.extension.capitalized
import com.synedor.utils.Context

class WalletDetailPresenter(var wallet: Wallet,
                            val coordinator: IWalletCoordinator,
                            val messageBarManager: IMessageBarManager,
                            val navigationManager: INavigationManager,
                            val tenantService: ITenantService,
                            val walletService: IWalletService): Presenter<IWalletDetailView>() {

    /**
     * Stays null until loadTenant's fetch resolves. Once set, loadTenant skips the fetch and
     * mapWalletTitle appends the tenant name.
     */
    var tenant: Tenant? = null

    override fun onViewAttached() {
        super.onViewAttached()

        // Renders the passed-in wallet before any fetch completes, so a wallet whose movements are
        // still null shows loading mode right away.
        updateView()
        loadWallet()
        loadTenant()
    }

    fun showAll() {
        // Null entries are dropped and a null movement list counts as empty, so the view gets
        // empty sections rather than nothing.
        val sections = mapMovementsToSections(wallet.movements?.filterNotNull() ?: emptyList())
        view?.setMovements(sections, WalletMovementsListMode.all)
    }

    fun showPayments() {
        val sections = mapMovementsToSections((wallet.movements?.filterNotNull() ?: emptyList()).filter { it.type == WalletMovementType.expense })
        view?.setMovements(sections, WalletMovementsListMode.payments)
    }

    fun showRecharges() {
        // Promotion movements are listed together with recharges.
        val sections = mapMovementsToSections((wallet.movements?.filterNotNull() ?: emptyList()).filter { it.type == WalletMovementType.recharge || it.type == WalletMovementType.promotion})
        view?.setMovements(sections, WalletMovementsListMode.recharges)
    }

    fun showRechargeWallet() {
        val intent = coordinator.walletRecharge(wallet.id, wallet, null, null)

        navigationManager.show(intent, NavigationAnimation.present)
    }

    /**
     * Returns without navigating if the item's data is not a WalletMovement, has no match id, or
     * the coordinator gives no intent.
     */
    fun showReservationDetail(item: WalletMovementItem){
        val movement = item.data as? WalletMovement
        val matchId = movement?.getMatchId() ?: return
        val intent = coordinator.matchDetailIntent(matchId) ?: return

        navigationManager.show(intent, NavigationAnimation.present)
    }

    private fun loadWallet() {
        walletService.fetchWallet(wallet.id)
                .onFulfilled { newWallet ->
                    this.wallet = newWallet
                    // Resets the list to all mode, even if the user had picked payments or
                    // recharges before the fetch finished.
                    showAll()
                }.always {
                    // Runs on success and on failure, so the mode is recomputed from whichever
                    // wallet is current. On failure the screen is also dismissed and the error is
                    // reported.
                    updateView()
                }.fail { error ->
                    view?.let { navigationManager.dismiss(it, true) }
                    messageBarManager.reportError(error)
                }
    }

    private fun loadTenant() {
        // Without a tenant id no fetch happens and the title keeps only the wallet name.
        val tenantId = wallet.tenantId ?: return
        if (tenant == null) {
            tenantService.fetchTenantsByIds(listOf(tenantId))
                    .onFulfilled {
                        // An empty result leaves tenant null, so a later loadTenant call would
                        // fetch again.
                        tenant = it.firstOrNull()
                        updateView()
                    }
        }
    }

    private fun updateView() {
        view?.setInfo(mapWalletTitle(), wallet.balance.formatCurrency())

        // Inactive is checked first, so an inactive wallet shows empty mode even with loaded
        // movements. A null movement list means not loaded yet.
        if (!wallet.active) {
            view?.setMode(WalletDetailMode.empty)
        }
        else if (wallet.movements == null) {
            view?.setMode(WalletDetailMode.loading)
        }
        else {
            view?.setMode(WalletDetailMode.movements)
        }
    }

    private fun mapWalletTitle(): String {
        // For example, name "Main" with tenant "Club" gives "Main | Club". Without a name, the
        // localized default title is used.
        var title = wallet.name ?: Context.getString2(R.string.wallet_detail_title)
        val tenant = this.tenant
        if (tenant != null) {
            title += " | ${tenant.name}"
        }

        return title
    }

    private fun mapMovementsToSections(movements: List<WalletMovement>): List<ItemGroup<WalletMovementItem>> {
        return movements.mapInGroups(
                { this.mapMovementToItem(it)},
                { it.createdAt.formatDate(format = "MMMM").capitalized() }
        )
    }

    /**
     * The movement is kept as item data so showReservationDetail can read its match id back.
     */
    private fun mapMovementToItem(movement: WalletMovement): WalletMovementItem {
        return WalletMovementItem(
                data = movement,
                title = movement.description,
                subtitle = mapMovementSubtitle(movement),
                dayMonth = movement.createdAt.formatDate(format = "dd"),
                dayWeek = movement.createdAt.formatDate(format = "E"),
                amount = (if (movement.amount.isNegative) "" else "+") +  movement.amount.formatCurrency(),
                amountType = if (movement.amount.isNegative) WalletMovementAmountType.negative else WalletMovementAmountType.positive
        )
    }

    private fun mapMovementSubtitle(movement: WalletMovement): String {
        val subtitleComponents = listOf<String?>(
                movement.createdAt.formatDate(format = "HH:mm"),
                movement.expirationDate?.let { Context.getFormattedString(R.string.wallet_detail_cell_expiration, it.formatDate("dd/MM/yyyy", null)) },
                if (movement.getMatchId() != null) Context.getString2(R.string.wallet_detail_cell_see_booking) else null
        )

        // Null parts are dropped and the rest joined with " - ", e.g. time, then expiration text,
        // then the see-booking label when a match id exists.
        return subtitleComponents
                .mapNotNullCatching { it }
                .joinToString(" - ")
    }

}
