/*
 * Runs the payment-methods screen through an MVI loop. performAction answers loadSections by
 * emitting loading, fetching credit cards and wallets together, fetching only the tenants of
 * wallets not already known, and then emitting sectionsLoaded. reduce turns each result into a new
 * view state and builds titled sections from cards, wallets and tenants. The tenant list kept in
 * the state feeds the next load, so tenants fetched once are not requested again.
 */
package com.gardator.modules.payment.userPaymentMethods

import com.dalsatia.model.payment.CreditCard
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IPaymentService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IWalletService
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.modules.payment.R
import com.synedor.utils.getString

class PaymentUserPaymentMethodsPresenter(private val paymentService: IPaymentService, private val tenantService: ITenantService, private val walletService: IWalletService) : MVIPresenter<PaymentUserPaymentMethodsViewState, PaymentUserPaymentMethodsViewAction, PaymentUserPaymentMethodsActionResult>(PaymentUserPaymentMethodsViewState.empty()) {

    private fun loadData(
        results: (PaymentUserPaymentMethodsActionResult) -> Unit,
        tenants: MutableList<Tenant>
    ) {
        // These are held outside the chain because the flatMap step yields only the missing
        // tenants. onFulfilled reads them after that step has set them.
        var cards: List<CreditCard> = emptyList()
        var wallets: List<Wallet> = emptyList()
        whenAll(
            paymentService.fetchCreditCards(),
            walletService.fetchWallets()
        ).flatMap {
            cards = it.value1
            wallets = it.value2

            fetchMissingTenants(it, tenants)
        }.onFulfilled { missingTenants ->
            tenants.addAll(missingTenants)

            // The tenants list now holds the known tenants plus those just fetched, and
            // sectionsLoaded carries all of them into the state.
            results.invoke(
                PaymentUserPaymentMethodsActionResult.sectionsLoaded(
                    cards,
                    wallets,
                    tenants
                )
            )
        }
    }

    // Fetches the tenants of the wallets that are not in the known tenants yet
    private fun fetchMissingTenants(
        it: ResultTuple2<List<CreditCard>, List<Wallet>>,
        tenants: MutableList<Tenant>
    ): Promise<List<Tenant>> {
        // Keeps the tenant ids of wallets that no known tenant matches. With known tenants [A] and
        // wallets of A and B, only B remains. Two wallets of the same unknown tenant both pass, so
        // that id appears twice.
        val tenantIds = it.value2
            .mapNotNullCatching { wallet -> wallet.tenantId }
            .filter { tenantId -> tenants.none { tenant -> tenant.id == tenantId } }

        // With no ids left, an already fulfilled empty promise is returned and no tenant request
        // is made.
        return when (tenantIds.count()) {
            0 -> Promise(emptyList())
            else -> tenantService.fetchTenantsByIds(tenantIds)
        }
    }

    private fun buildSections(
        cards: List<CreditCard>,
        wallets: List<Wallet>,
        tenants: List<Tenant>
    ): List<PaymentMethodsSection> {
        val sections = mutableListOf<PaymentMethodsSection>()

        // Adds the wallets section
        val (gardatorWalletsData, tenantWalletsData) = wallets.partition { it.tenantId == null }
        // partition puts wallets with a null tenantId in the first list and all others in the
        // second. Both lists are mapped with the same tenant lookup.
        val gardatorWallets = gardatorWalletsData.map { it.walletToPaymentMethodsItem(tenants) }
        val tenantWallets = tenantWalletsData.map { it.walletToPaymentMethodsItem(tenants) }

        // Wallet sections appear only when they have rows, Gardator wallets before club wallets.
        // The cards section below is always added, even with no cards.
        if (gardatorWallets.isNotEmpty()) {
            sections.add(
                PaymentMethodsSection(
                    getString(R.string.payment_methods_gardator_wallets_title),
                    gardatorWallets
                )
            )
        }

        if (tenantWallets.isNotEmpty()) {
            sections.add(
                PaymentMethodsSection(
                    getString(R.string.payment_methods_club_wallets_title),
                    tenantWallets
                )
            )
        }

        // Adds the credit cards section
        sections.add(
            PaymentMethodsSection(
                getString(R.string.payment_methods_cards_title),
                cards.map { it.toPaymentMethodsItem() }
            )
        )

        return sections
    }

    override fun performAction(
        action: PaymentUserPaymentMethodsViewAction,
        results: (PaymentUserPaymentMethodsActionResult) -> Unit
    ) {
        when (action) {
            is PaymentUserPaymentMethodsViewAction.loadSections -> {
                results.invoke(PaymentUserPaymentMethodsActionResult.loading)
                // Passes a mutable copy of the state's tenants, or an empty list before any state
                // value. The addAll in loadData therefore never changes the list held by the
                // current state.
                loadData(
                    results,
                    viewState.value?.tenants?.toMutableList() ?: mutableListOf()
                )
            }
            else -> {}
        }
    }

    override fun reduce(
        currentViewState: PaymentUserPaymentMethodsViewState,
        result: PaymentUserPaymentMethodsActionResult
    ): PaymentUserPaymentMethodsViewState {
        return when (result) {
            is PaymentUserPaymentMethodsActionResult.loading -> {
                currentViewState.copy(
                    loading = true
                )
            }
            is PaymentUserPaymentMethodsActionResult.sectionsLoaded -> {
                // Clears loading and keeps the merged tenants so the next loadSections skips
                // fetching them.
                currentViewState.copy(
                    loading = false,
                    sections = buildSections(result.cards, result.wallets, result.tenants),
                    tenants = result.tenants
                )
            }
        }
    }
}
