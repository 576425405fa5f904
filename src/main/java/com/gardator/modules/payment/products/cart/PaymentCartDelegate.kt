/*
 * Drives payment for booking a cart's time slot. At construction it turns the cart's sport and
 * size property into reservationType. When paymentPromise runs, a dialog may ask the user to
 * replace an undecided value. createPaymentRequest sends whatever reservationType holds when it is
 * called, so the user's choice is only included if the promise has fulfilled first. Once the
 * payment intent is ready, it opens the match registration payment screen, or dismisses the view
 * with a message.
 */
package com.gardator.modules.payment.products.cart

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.PropertyOption
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.payment.Cart
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.formatResourceProperties
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.common_utils.extension.anemone.cancelationDuration
import com.gardator.common_utils.helper.MatchCancellationPolicyBuilder
import com.gardator.common_utils.helper.MatchCancellationPolicyType
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.retry
import com.gardator.modules.payment.R
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentCancelationPolicy
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.extensions.formatDayAndMonth
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import com.synedor.utils.getString

class PaymentCartDelegate(
    private val cart: Cart,
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,
    private val matchService: IMatchService
) : IPaymentDelegate() {

    // 0 means the user is asked to choose between 2 and 4 before paying
    var reservationType: Int? = null
        /**
         * Only the init block and the two dialog choices write this value.
         */
        private set

    /**
     * Worked example: a TENNIS cart whose size property is not the single option gets 0, which
     * triggers the dialog. The same cart with the single option gets 2. BEACH_TENNIS gets 4
     * whatever its size. Sports not listed get null, which createPaymentRequest passes on
     * unchanged.
     */
    init {
        val isPreReservation = cart.resource.properties[Property.sizePropertyId]
        reservationType = when (cart.sport.id) {
            SportId.PADEL -> {
                when (isPreReservation) {
                    PropertyOption.singleSizePropertyOption -> 2
                    else -> 4
                }
            }
            SportId.PICKLEBALL -> {
                when (isPreReservation) {
                    PropertyOption.singleSizePropertyOption -> 2
                    else -> 4
                }
            }
            SportId.TENNIS -> {
                when (isPreReservation) {
                    PropertyOption.singleSizePropertyOption -> 2
                    else -> 0
                }
            }
            SportId("BEACH_TENNIS") -> {
                4
            }
            else -> null
        }
    }

    private fun onMatchLoaded(view: IView?, match: Match) {
        navigateToMatch(match.matchId, match, view)
    }

    private fun onMatchLoadFailed(view: IView?, it: Exception) {
        if (view != null) navigationManager.dismiss(view)
        messageBarManager.showSuccess(Context.getString2(R.string.I))
    }

    /**
     * Does nothing if the provider returns no intent. With a host view the screen opens inside it;
     * otherwise it is presented modally.
     */
    private fun navigateToMatch(matchId: MatchId, match: Match?, view: IView?) {
        val intent = externalIntentProvider.openMatchRegistrationPayment(matchId, match) ?: return
        if (view != null) {
            navigationManager.showAt(view, intent, false)
        } else {
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    /**
     * reject is never called here, so this step can only fulfill. It stays pending until the user
     * taps one of the dialog actions.
     */
    private fun onPaymentRequested(
        fulfill: (Unit) -> Unit,
        reject: (Exception) -> Unit
    ) {
        // let the user pick between 2 and 4 when it could not be derived from the cart
        if (reservationType == 0) {
            // The dialog cannot be cancelled, so it closes only through one of the two actions.
            // Each action stores its value and then fulfills.
            navigationManager.showDialog(
                DialogIntent().withMessage(
                    Context.getString2(R.string.r1)
                ).withAction(
                    Context.getString2(R.string.q1)
                ) { chooseOptionTwo(fulfill) }.withAction(
                    Context.getString2(R.string.p1)
                ) { chooseOptionFour(fulfill) }.withCancelable(false), DialogAnimation.standard
            )
        } else {
            // If the value is already known (2, 4 or null), the promise fulfills without asking.
            fulfill(Unit)
        }
    }

    private fun chooseOptionFour(fulfill: (Unit) -> Unit) {
        reservationType = 4
        fulfill(Unit)
    }

    private fun chooseOptionTwo(fulfill: (Unit) -> Unit) {
        reservationType = 2
        fulfill(Unit)
    }

    /**
     * Returns null without a payment intent. Otherwise the policy combines the tenant's
     * cancelation duration for this sport, the slot start and the intent's refund commission,
     * using the intent's commission model.
     */
    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy? {
        paymentIntent ?: return null
        val duration = cart.tenant.cancelationDuration(sportId = cart.sport.id)
        val startTime = cart.purchasableTimeSlot.start
        val commissionModel = paymentIntent.commissionModel
        val commission = paymentIntent.refundCommission
        val cancelationPolicyCreator = MatchCancellationPolicyBuilder(
            MatchCancellationPolicyType.booking(duration, startTime, commission),
            commissionModel
        )
        return PaymentCancelationPolicy(
            cancelationPolicyCreator.createPolicyItem(), getString(R.string.e)
        )
    }

    override val isPromotionApplicable: Boolean get() = true

    override val isCancelable: Boolean get()  = true

    override val title: String get() {
        return Context.getString2(R.string.a0)
    }

    override val subtitle: String? get() {
        return null
    }

    override val buttonText: String? get() {
        return null
    }

    /**
     * Joins sport and resource names, the resource properties separated by " | ", and the tenant
     * name. Null entries, including a missing properties description, are left out of the returned
     * list.
     */
    override val extraItems: List<String> get() {
        val priceDescription = "${cart.sport.name}, ${cart.resource.name}"
        val propertiesDescription = configurationService.formatResourceProperties(cart.resource, " | ")
        val tenantDescription = cart.tenant.name
        val items = listOf(
            priceDescription.getNonEmpty(),
            propertiesDescription?.getNonEmpty(),
            tenantDescription.getNonEmpty()
        )
        return items.mapNotNullCatching { it }
    }

    override fun createPaymentRequest(): PaymentIntentRequest {
        return PaymentIntentRequest.reservation(cart, reservationType)
    }

    override val isSecure: Boolean get() = true

    override val isRefundable: Boolean get() = false

    override val tenantId: TenantId get() {
        return cart.tenant.id
    }

    /**
     * Despite its name, this returns the slot's date range in the tenant's time zone. The format
     * is "<capitalized day and month> <start time> - <end time>", and start and end share the same
     * day label.
     */
    override val currency: String get() {
        val timeZoneID = cart.tenant.address.timeZone
        val startDate = cart.purchasableTimeSlot.start
        val endDate = cart.purchasableTimeSlot.end
        val formattedDay = startDate.formatDayAndMonth(timeZoneID).capitalized()
        val startHour = startDate.formatTimeOfDay(timeZoneID)
        val endHour = endDate.formatTimeOfDay(timeZoneID)
        return "$formattedDay $startHour - $endHour"
    }

    // outputs
    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, view: IView?) {
        // A booking matchId takes priority. The reservation's match is fetched only when matchId is absent.
        val matchId = paymentIntent.cart.item.getMatchId()
        val reservationId = paymentIntent.cart.item.getReservationId()
        when {
            matchId != null -> navigateToMatch(matchId, null, view)
            // The fetch is wrapped in retry(2, 2.0). On success, the loaded match is passed
            // straight to navigation, so the screen need not fetch it again.
            reservationId != null -> {
                retry(2, 2.0) { matchService.fetchMatch(reservationId = reservationId) }
                    .onFulfilled { onMatchLoaded(view, it) }
                    .fail { onMatchLoadFailed(view, it) }
            }
            else -> {
                if (view != null) navigationManager.dismiss(view)
                messageBarManager.showSuccess(Context.getString2(R.string.I))
            }
        }
    }

    /**
     * Errors are only reported; the view is neither dismissed nor changed.
     */
    override fun onPaymentError(error: Exception, view: IView?) {
        messageBarManager.reportError(error)
    }

    /**
     * A new Promise is built on every read, so each read re-runs onPaymentRequested. After a
     * dialog choice, reservationType is no longer 0, so later reads fulfill at once.
     */
    override val paymentPromise: Promise<Unit> get() {
        return Promise<Unit>(
            resolver = { fulfill, reject -> onPaymentRequested(fulfill, reject) }
        )
    }
}
