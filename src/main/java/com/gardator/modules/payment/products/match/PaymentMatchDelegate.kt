/*
 * Supplies the payment flow with everything specific to paying for one match: header texts, the
 * cancellation policy, the request that creates the intent, and what follows payment. The flow
 * reads these members to fill its views and calls createPaymentRequest to start an intent. It then
 * calls onPaymentIntentReady on success or onPaymentError on failure, and success leads from the
 * payment view to the match details.
 */
package com.gardator.modules.payment.products.match

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.formatMatchProperties
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.common_utils.helper.MatchCancellationPolicyBuilder
import com.gardator.common_utils.helper.MatchCancellationPolicyType
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.retry
import com.gardator.modules.payment.R
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.extensions.isGardatorMatch
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentCancelationPolicy
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.extensions.formatDayAndMonth
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import com.synedor.utils.getString

internal class PaymentMatchDelegate(
    private val match: Match,
    private val teamId: Id,
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,
    private val matchService: IMatchService
) : IPaymentDelegate() {
    override val title: String? get() = Context.getString2(R.string.payment_match_title)

    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy? {
        // Only Gardator matches get a policy, and only once an intent exists, because the policy
        // depends on the intent's commission model.
        if (!match.isGardatorMatch()) return null
        if (paymentIntent == null) return null
        // The builder always uses the open-match policy type, so only the commission model varies
        // between intents.
        val commissionModel = paymentIntent.commissionModel
        val policyItem = MatchCancellationPolicyBuilder(
            MatchCancellationPolicyType.openMatch,
            commissionModel
        ).createPolicyItem()

        return PaymentCancelationPolicy(policyItem, getString(R.string.payment_cancelation_policy_title))
    }

    override val extraItems: List<String>? get() {
        // Falls back to the raw sport id when no configured sport is found. For example, sport
        // Tennis on resource Court 3 gives Tennis, Court 3.
        val sport = configurationService.configuration?.configurationForSport(match.sportId)
        val sportAndResource = listOf(
            sport?.name ?: match.sportId.value,
            match.resourceName
        ).mapNotNullCatching { it }.joinWithSeparator(", ")
        val properties = configurationService.formatMatchProperties(match, " | ")
        // The tenant name wins over the match's own location text. Entries that come out null are
        // dropped, so the list holds zero to three lines.
        val location = match.tenant?.name ?: match.location
        return listOf(
            sportAndResource.getNonEmpty(),
            properties?.let { it.getNonEmpty() },
            location?.let { it.getNonEmpty() }
        ).mapNotNullCatching { it }
    }

    /**
     * Builds the match's date and time range in the tenant's time zone: capitalised day and month,
     * start time, a dash and end time. Without a tenant address the zone passed is null.
     */
    override val currency: String
        get() = run {
            val timezone = match.tenant?.address?.timeZone
            match.startDate.formatDayAndMonth(timezone).capitalized() + " " + match.startDate.formatTimeOfDay(timezone) + " - " + match.endDate.formatTimeOfDay(timezone)
        }

    override fun createPaymentRequest(): PaymentIntentRequest =
        PaymentIntentRequest.match(match, teamId)

    /**
     * Rewraps the tenant id value in the payment model's TenantId type, and is null when the match
     * has no tenant.
     */
    override val tenantId: TenantId? get() = match.tenant?.tenantId?.let { TenantId(it.value) }

    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, sender: IView?) {
        // The match id from the intent's cart item takes priority. thenReturn hands this
        // delegate's own match, not the fetched one, to onFulfilled.
        val matchId = paymentIntent.cart.item.getMatchId() ?: match.matchId
        // Reloads the paid match, with up to two attempts
        retry(2, 2.0) { matchService.fetchMatch(matchId) }
            .thenReturn(match)
            .onFulfilled { m -> navigateToMatch(m, sender) }
    }

    /**
     * Any visibility other than visible yields false.
     */
    override val isRefundable: Boolean
        get() = match.visibility == MatchVisibility.visible

    override fun onPaymentError(error: Exception, sender: IView?) {
        messageBarManager.reportError(error)
    }

    override val isPromotionApplicable: Boolean = true

    override val isSecure: Boolean = true

    override val paymentPromise: Promise<Unit>
        get() = Promise(Unit)

    override val buttonText: String? = null
    override val isCancelable: Boolean = false
    override val subtitle: String? = null

    /**
     * When the provider gives no destination nothing happens and the payment view stays open.
     * Otherwise the sender, if any, is dismissed before the match details are shown.
     */
    private fun navigateToMatch(match: Match, sender: IView?) {
        externalIntentProvider.openMatchDetailsPayment(match)?.let {
            sender?.let { view ->
                navigationManager.dismiss(view)
            }
            navigationManager.show(it)
        }
    }
}
