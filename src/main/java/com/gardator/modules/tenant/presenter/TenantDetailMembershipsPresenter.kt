/*
 * Drives the tenant membership screen, from the membership list through selection to paying for a
 * subscription. The interactor's membership stream feeds `setMemberships`, and each `render`
 * splits that list into current and available view items before pushing a full state to the view.
 * `currentMembership` is only refreshed inside `render`, so every purchase and selection decision
 * uses the result of the latest render. Stripe calls create the checkout link or subscription, and
 * the view reports the payment sheet outcome back through the three `onPayment…` callbacks.
 * Observers live only between `onResume` and `onPause`.
 */
package com.gardator.modules.tenant.presenter

import com.dalsatia.model.tenant.Membership
import com.dalsatia.model.tenant.MembershipProductId
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IStripeService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.CreateSubscriptionRequest
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.tenantMembershipsLink
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.logger.Log
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.coordinator.TenantIntentProvider
import com.gardator.modules.tenant.event.MembershipSubscriptionResult
import com.gardator.modules.tenant.event.TenantEvent
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.view.ITenantDetailMembershipsView
import com.gardator.modules.tenant.view.MembershipViewItem
import com.gardator.modules.tenant.view.MembershipViewItemPrice
import com.gardator.modules.tenant.view.PaymentSheetData
import com.gardator.modules.tenant.view.TenantDetailMembershipsState
import com.gardator.modules.tenant.view.TenantDetailMembershipsViewStatus
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.synedor.utils.getString

/**
 * Keeps the raw membership list plus the selected and current items. These are rebuilt into a
 * `TenantDetailMembershipsState` on every render.
 */
class TenantDetailMembershipsPresenter(
    private val interactor: TenantDetailInteractor,
    private val stripeService: IStripeService,
    private val userService: IUserService,
    private val navigationManager: INavigationManager,
    private val appEventManager: IAppEventManager,
    private val externalIntentProvider: TenantIntentProvider.External
) : Presenter<ITenantDetailMembershipsView>() {

    /**
     * Holds the membership observation registered in `onResume`; it is emptied in `onPause`.
     */
    private val disposal: Disposal = Disposal()
    /**
     * Unfiltered memberships from the interactor, with `paidUntil` merged in by `fetchPaidUntil`.
     */
    private var memberships: List<Membership> = emptyList()
    /**
     * Item chosen by the user; `continuable` in the rendered state is true only while this is
     * non-null.
     */
    private var selectedMembership: MembershipViewItem? = null
    /**
     * First subscribed item found by the last `render`, or null when nothing is subscribed.
     */
    private var currentMembership: MembershipViewItem? = null

    /**
     * True only when a current membership exists and its `isOnline` is false; with no current
     * membership it falls back to false.
     */
    private val isCurrentMembershipActive: Boolean
        get() = currentMembership?.isOnline?.not().orDefault(false)
    private val hasCurrentMembership: Boolean
        get() = currentMembership != null

    /**
     * Does nothing without a user session or tenant id. The checkout link is built with the
     * tenant's memberships deep link as the pay URL.
     */
    fun openTenantLink() {
        val userId = userService.observeUserSession().value ?: return
        val tenantId = interactor.tenantId ?: return
        val payUrl = AppLink.Module.Tenant.tenantMembershipsLink(tenantId)

        stripeService.createCheckoutLink(userId, payUrl, tenantId)
            .onFulfilled { url ->
                if (url == null) return@onFulfilled
                // A null URL or an intent the provider cannot build ends the flow silently.
                val intent = externalIntentProvider.urlIntent(url) ?: return@onFulfilled
                navigationManager.show(intent, NavigationAnimation.present)
            }
            .fail {
                // The `error` status makes `render` also show the payment failure dialog.
                render(TenantDetailMembershipsViewStatus.error)
            }
    }

    /**
     * Any missing selection, price, tenant id or membership id makes the click a no-op.
     */
    fun onPurchaseClicked() {
        val membership: MembershipViewItem = selectedMembership ?: return
        val price = membership.price ?: return
        val tenantId = interactor.tenantId ?: return
        val membershipId = membership.id ?: return

        // With a subscribed membership whose `isOnline` is false, the user must confirm a switch.
        // Any other subscribed membership blocks the change. With none, purchase starts directly.
        when {
            hasCurrentMembership && isCurrentMembershipActive -> {
                showSwitchConfirmation(price, tenantId, membershipId)
            }
            hasCurrentMembership && !isCurrentMembershipActive -> {
                showCannotChangeDialog()
            }
            else -> {
                startPurchase(price, tenantId, membershipId)
            }
        }
    }

    /**
     * A blocked state refuses any item other than the current one. Tapping the already-selected
     * item does nothing, so no redundant render happens.
     */
    fun selectMembership(membership: MembershipViewItem) {
        when {
            hasCurrentMembership && !isCurrentMembershipActive && membership != currentMembership -> showCannotChangeDialog()
            membership != selectedMembership -> {
                this.selectedMembership = membership
                render(TenantDetailMembershipsViewStatus.loaded)
            }
        }
    }

    /**
     * The success event is posted at once. The screen state only changes from the dialog's action,
     * because the dialog cannot be cancelled and that action is the only way past it.
     */
    fun onPaymentCompleted() {
        Log.info("PaymentSheet", "completed")
        appEventManager.post(TenantEvent.tenantDetailMembershipResult(MembershipSubscriptionResult.success))
        // In the handler, `paymentSuccess` is rendered first, then the selection is marked
        // subscribed, memberships are reloaded and the expiry is refetched.
        val dialogIntent = DialogIntent()
            .withCancelable(false)
            .withTitle(R.string.tenant_detail_membership_success_dialog_title)
            .withMessage(R.string.tenant_detail_membership_success_dialog_message)
            .withNegativeAction(R.string.tenant_detail_membership_error_dialog_action,
                handler = {
                    render(TenantDetailMembershipsViewStatus.paymentSuccess)
                    markSelectedAsPurchased()
                    fetchPaidUntil()
                }
            )
        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
        appEventManager.post(TenantEvent.tenantDetailSuccessDialogPageView)
    }

    /**
     * Only logs, posts the cancelled result and re-renders. The selection is kept, so the user can
     * retry.
     */
    fun onPaymentCancelled() {
        Log.info("PaymentSheet", "cancelled")
        appEventManager.post(TenantEvent.tenantDetailMembershipResult(MembershipSubscriptionResult.cancelled))
        render(TenantDetailMembershipsViewStatus.paymentCancel)
    }

    /**
     * Unlike a failed subscription request, this path shows no dialog. It only renders
     * `paymentFailure`.
     */
    fun onPaymentFailed(error: Throwable) {
        Log.error("PaymentSheet", "error: $error", error)
        appEventManager.post(TenantEvent.tenantDetailMembershipResult(MembershipSubscriptionResult.error))
        render(TenantDetailMembershipsViewStatus.paymentFailure)
    }

    /**
     * Renders `paymentInit` before the network call so the view reflects the pending request.
     */
    private fun startPurchase(price: MembershipViewItemPrice, tenantId: TenantId, membershipId: String) {
        render(TenantDetailMembershipsViewStatus.paymentInit)

        // The tenant name shown on the payment sheet falls back to the localized default name when
        // the tenant is not loaded yet.
        val tenantName = interactor.tenant.value?.name
            ?: getString(R.string.tenant_detail_membership_default_tenant_name).getNonEmpty().orEmpty()

        val request = CreateSubscriptionRequest(
            tenantId = tenantId,
            membershipProductId = MembershipProductId(membershipId),
            amount = price.amount,
            interval = price.interval,
            intervalCount = price.intervalCount
        )

        // The returned payment intent is turned into sheet data. The `paymentProcessing` status
        // carries that data to the view, whose sheet reports back via `onPaymentCompleted`,
        // `onPaymentCancelled` or `onPaymentFailed`.
        stripeService.createSubscription(request)
            .map { paymentIntent ->
                Log.debug("PurchaseMembership", "priceId = $price, tenantId = $tenantId, paymentIntent = $paymentIntent")
                PaymentSheetData(paymentIntent.paymentIntentSecret, tenantName, paymentIntent.paymentMethod)
            }
            .onFulfilled { paymentData -> render(TenantDetailMembershipsViewStatus.paymentProcessing(paymentData)) }
            .fail { error ->
                Log.error("PurchaseMembership", "error: $error", error)
                // A failed request posts the error result, renders `paymentFailure` and shows the
                // failure dialog.
                appEventManager.post(TenantEvent.tenantDetailMembershipResult(MembershipSubscriptionResult.error))
                render(TenantDetailMembershipsViewStatus.paymentFailure)
                showPaymentFailureDialog()
            }
    }

    /**
     * The message is formatted with the current membership's name, or an empty string if it has
     * none. Only the negative action proceeds to `startPurchase`.
     */
    private fun showSwitchConfirmation(price: MembershipViewItemPrice, tenantId: TenantId, membershipId: String) {
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.tenant_detail_membership_switch_dialog_title)
            .withMessage(
                String.format(
                    Context.getString2(R.string.tenant_detail_membership_switch_dialog_message),
                    currentMembership?.name.orEmpty(),
                )
            )
            .withAction(R.string.common_cancel)
            .withNegativeAction(R.string.tenant_detail_membership_error_dialog_action
            ) { startPurchase(price, tenantId, membershipId) }
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun showPaymentFailureDialog() {
        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.tenant_detail_membership_error_dialog_title)
            .withMessage(R.string.tenant_detail_membership_error_dialog_message)
            .withPositiveAction(R.string.tenant_detail_membership_error_dialog_action)
        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    /**
     * Shown when the current membership blocks selecting or buying another one.
     */
    private fun showCannotChangeDialog() {
        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.tenant_detail_memberships_not_ended_dialog_title)
            .withMessage(R.string.tenant_detail_memberships_not_ended_dialog_message)
            .withPositiveAction(R.string.tenant_detail_membership_error_dialog_action)
        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    /**
     * Queries expiry only for the current membership. It is skipped until a render has set
     * `currentMembership` and while no user session exists.
     */
    private fun fetchPaidUntil() {
        val id = userService.observeUserSession().value ?: return
        val membershipId = MembershipProductId(currentMembership?.id ?: return)

        stripeService.fetchSubscriptionExpiration(
            id,
            listOf(membershipId)
        )
            .onFulfilled { membershipSubscriptions ->
                val newMemberships: MutableList<Membership> = memberships.toMutableList()
                // Each returned subscription overwrites `paidUntil` on the first membership with
                // the same product id; subscriptions with no match are ignored.
                membershipSubscriptions.forEach { sub ->
                    val index: Int? = newMemberships.findFirstIndexInList { it.membershipProductId == sub.membershipProductId }
                    if (index != null) {
                        newMemberships[index] = newMemberships[index].copy(paidUntil = sub.paidUntil)
                    }
                }
                // Stores the merged list and re-renders as `loaded`.
                setMemberships(newMemberships)
            }
            .fail { error ->
                Log.error("TenantDetailMembershipsPresenter", "fetchPaidUntilForCurrentMembership error: $error", error)
            }
    }

    /**
     * Updates the local selection at once; the reload then reaches `setMemberships` through the
     * observer registered in `onResume`.
     */
    private fun markSelectedAsPurchased() {
        selectedMembership = selectedMembership?.copy(isSubscribed = true)
        interactor.loadMemberships()
    }

    /**
     * Skipped unless both the tenant and its memberships are already loaded. Only subscribed
     * memberships are reported.
     */
    private fun trackPageView() {
        val tenant = interactor.tenant.value ?: return
        val currentMemberships: List<Membership> = interactor.memberships.value ?: return

        val subscribedModels = currentMemberships.filter { it.isSubscribed }
        appEventManager.post(TenantEvent.tenantDetailMembershipPageView(subscribedModels, tenant))
    }

    private fun render(status: TenantDetailMembershipsViewStatus) {
        if (status == TenantDetailMembershipsViewStatus.error) {
            showPaymentFailureDialog()
        }

        // The lists are rebuilt from `memberships` on every render, so any status change also
        // reflects the latest data.
        val (current, available) = buildMembershipLists()
        // This line is where `currentMembership`, and with it `hasCurrentMembership`, is updated.
        currentMembership = current.firstOrNull()

        getView()?.renderState(
            TenantDetailMembershipsState(
                currentMemberships = current,
                availableMemberships = available,
                continuable = selectedMembership != null,
                status = status
            )
        )
    }

    private fun buildMembershipLists(): Pair<List<MembershipViewItem>, List<MembershipViewItem>> {
        val current = mutableListOf<MembershipViewItem>()
        val available = mutableListOf<MembershipViewItem>()

        // Subscribed memberships go to current. Unsubscribed ones are listed only when online and
        // `isHidden` is exactly false, so a null `isHidden` drops them. All others are left out.
        memberships.forEach { membership ->
            val isSelected = membership.membershipProductId != null &&
                membership.membershipProductId?.value == selectedMembership?.id

            if (membership.isSubscribed) {
                current.add(membership.toViewItem(isSelected))
            } else if (membership.isOnline && membership.isHidden == false) {
                available.add(membership.toViewItem(isSelected))
            }
        }

        return Pair(current, available)
    }

    /**
     * Dropping the observer stops membership updates from rendering while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        disposal.disposeAll()
    }

    /**
     * Each resume registers a fresh observer, because `onPause` disposed the previous one, and
     * refreshes the page view and expiry.
     */
    override fun onResume() {
        super.onResume()
        trackPageView()
        interactor.memberships.observe { list ->
            if (list != null) {
                setMemberships(list)
            }
        }.addTo(disposal)

        fetchPaidUntil()
    }

    private fun setMemberships(newValue: List<Membership>) {
        memberships = newValue
        render(TenantDetailMembershipsViewStatus.loaded)
    }
}
