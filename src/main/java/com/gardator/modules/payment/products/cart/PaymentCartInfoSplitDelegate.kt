/*
 * Decides whether the cart payment can be split among players and drives that split. Title,
 * splittability and split count are worked out each time from the payment intent in the
 * interactor's live data, its payment plans and the cart delegate's reservationType. Contacts
 * picked in the intent provider's selector are kept in contactSelections and reused later by
 * refreshSplits. Each split sends one request per slot through interactor.splitPayment, and any
 * failure is reported on the message bar.
 */
package com.gardator.modules.payment.products.cart

import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentCartMatchRegistrationItem
import com.dalsatia.model.payment.PaymentIntentSplitItemRequest
import com.dalsatia.model.payment.PaymentPlan
import com.dalsatia.service.IUserService
import com.gardator.modules.payment.R
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.model.IPaymentConfiguratorDelegate
import com.gardator.modules.payment.model.PaymentContactSelection
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange

internal class PaymentCartInfoSplitDelegate(
    private val intentProvider: PaymentIntentProvider.External,
    private val interactor: PaymentInteractor,
    private val userService: IUserService,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
) : IPaymentConfiguratorDelegate, IPaymentCartInfoSplitDelegate {

    private var contactSelections: List<PaymentContactSelection> = emptyList()

    /**
     * Only the first disallowed plan counts, and its restriction reason picks the text; with no
     * disallowed plan or another reason, text appears only when splitting is impossible, otherwise
     * null.
     */
    override val title: String?
        get() = getPaymentPlans().firstOrNull { !it.isAllowed }.let {
            when (it?.restrictionReason) {
                "PREAUTHORIZATION_EXPIRATION" -> Context.getString2(R.string.s)
                "AUTO_SPLIT_FORCED" -> Context.getString2(R.string.q)
                else -> if (!canSplit()) Context.getString2(R.string.r) else null
            }
        }

    /**
     * Needs at least two match registrations: with an allowed SPLIT plan, two registrations give
     * true and one gives false.
     */
    override val isSplittable: Boolean
        get() {
            val intent = getPaymentIntent()
            val canSplit = canSplit()
            val matchRegistrationsCount = intent?.cart?.item?.getMatchRegistrations()?.size ?: 0
            return canSplit && intent != null && matchRegistrationsCount > 1
        }

    override val splitItems: List<PaymentIntentCartMatchRegistrationItem>?
        get() = getPaymentIntent()?.cart?.item?.getMatchRegistrations()

    override val splitCount: Int?
        get() = getCartDelegate().reservationType

    override fun hasSplitPayment(): Boolean {
        // For example, one allowed SPLIT plan plus one disallowed plan counts as one valid plan,
        // so the result is true.
        val hasOnlyOneValidPlan = getPaymentPlans().count { it.isAllowed } == 1
        return hasOnlyOneValidPlan && canSplit()
    }

    /**
     * Other items use the first stored selection that matches the item's contact or user id, or
     * null when none matches.
     */
    override fun contactSelectionFor(splitItem: PaymentIntentCartMatchRegistrationItem): PaymentContactSelection? {
        // The current user is always resolved to a fresh selection of their own
        if (splitItem.userId != null && splitItem.userId == userService.user.value?.id) {
            return PaymentContactSelection(null, userService.user.value, false)
        }
        return contactSelections.firstOrNull { it.matchesIds(splitItem.contactId, splitItem.userId) }
    }

    /**
     * Only whether splitCount is null matters here, not its value.
     */
    override fun canSplit(): Boolean {
        return splitCount?.let { _ ->
            getPaymentPlans().any { it.isAllowed && it.matchPaymentPlanType == "SPLIT" }
        } ?: false
    }

    override fun setContinueAction(onContinue: () -> Unit) {
        // The confirm dialog is shown only when no stored selection has a user id other than the
        // session value.
        if (isSplittable && !hasOtherContacts()) {
            showConfirmDialog(onContinue)
        } else {
            onContinue()
        }
    }

    override fun updateSplit() {
        splitCount?.let { splitCount ->
            val contactSelections = splitItems?.mapNotNullCatching(::contactSelectionFor)
                ?: listOf(PaymentContactSelection(null, userService.user.value, false))

            openContactSelector(contactSelections, splitCount) {
                splitPayment(it, splitCount)
            }
        }
    }

    override fun refreshSplits() {
        if (isSplittable) {
            val count = splitCount
            // Resends the stored contacts with the current count; with no contacts or no count, it
            // falls back to a self-payment with one slot.
            if (contactSelections.isNotEmpty() && count != null) splitPayment(contactSelections, count) else payForSelf(1)
        }
    }

    override fun clearSplit() {
        // Acts only when a count is known but the cart is no longer splittable, resending a
        // self-only split padded to that count.
        splitCount?.let { splitCount ->
            if (!isSplittable) {
                payForSelf(splitCount)
            }
        }
    }

    private fun payForSelf(splitCount: Int) {
        splitPayment(listOf(PaymentContactSelection(null, interactor.user, false)),
                splitCount)
    }

    private fun openContactSelector(
            selectedContacts: List<PaymentContactSelection>,
            maxPlayers: Int,
            completion: (List<PaymentContactSelection>) -> Unit
    ) {
        // The selection is stored before completion runs, so later refreshSplits calls reuse it; a
        // null intent means nothing is shown.
        intentProvider.selectContacts(maxPlayers, selectedContacts) {
            contactSelections = it
            completion(it)
        }?.let {
            navigationManager.show(it)
        }
    }

    private fun getCartDelegate(): PaymentCartDelegate {
        // Any other delegate type makes this cast throw.
        return interactor.delegate as PaymentCartDelegate
    }

    private fun hasOtherContacts(): Boolean {
        return contactSelections.any { it.user?.id != userService.observeUserSession().value }
    }

    private fun getPaymentIntent(): PaymentIntent? {
        return interactor.intentLiveData.value
    }

    private fun buildSplitRequests(selection: List<PaymentContactSelection>, splitCount: Int): List<PaymentIntentSplitItemRequest> {
        // Storing the selection here means payForSelf also replaces any earlier contacts.
        contactSelections = selection
        val requests = selection.map { it.toSplitItemRequest() }
                .withoutRange(splitCount).toMutableList()
        // Fill the remaining slots with empty requests
        for (i in selection.size until splitCount) {
            requests.add(PaymentIntentSplitItemRequest(null, null, false))
        }
        return requests
    }

    private fun PaymentContactSelection.toSplitItemRequest(): PaymentIntentSplitItemRequest {
        return PaymentIntentSplitItemRequest(
                user?.id,
                contact?.id,
                userService.observeUserSession().value == user?.id
        )
    }

    private fun showConfirmDialog(onContinue: () -> Unit) {
        // Positive action continues; negative action reopens the contact selector through
        // updateSplit.
        DialogIntent()
                .withCancelable(true)
                .withMessage(R.string.w)
                .withTitle(R.string.y)
                .withAction(R.string.x) { onContinue() }
                .withNegativeAction(R.string.v) { updateSplit() }
                .also { navigationManager.showDialog(it, DialogAnimation.standard) }
    }

    private fun getPaymentPlans(): List<PaymentPlan> {
        return getPaymentIntent()?.cart?.item?.getPaymentPlans().orEmpty()
    }

    private fun splitPayment(selection: List<PaymentContactSelection>, splitCount: Int) {
        // Only failures are handled here.
        interactor.splitPayment(buildSplitRequests(selection, splitCount))
                .fail(messageBarManager::reportError)
    }
}
