/*
 * Gives the payment flow the details of a league enrollment. These are a cancelation policy tied
 * to the registration window, title, subtitle and button texts that depend on the enrollment type,
 * and a request that lists the current user and an optional contact as players. Once a payment
 * intent is ready, it fetches the league again through the activity service and then passes the
 * intent and a league to onComplete. Errors go to the message bar.
 */
package com.gardator.modules.payment.products.league

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentType
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.common_utils.model.CancellationPolicy
import com.gardator.common_utils.model.CancellationPolicyItem
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.retry
import com.gardator.modules.payment.R
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentCancelationPolicy
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.core.IView
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import java.util.Locale

internal class PaymentLeagueDelegate(
    private val league: League,
    private val enrollmentType: LeagueEnrollmentType,
    private val contact: LeaguePlayer?,
    private val messageBarManager: IMessageBarManager,
    private val activityService: IActivityService,
    private val configurationService: IConfigurationService,
    private val userService: IUserService,
    private val onComplete: (PaymentIntent, League) -> Unit,
) : IPaymentDelegate() {

    /**
     * Starts from the default policy texts and replaces both only while registration is open. In
     * that case the title carries the closing date, for example "03/14 " followed by the closing
     * time of day.
     */
    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy {
        var paymentCancelPolicyTitle: String = getString(R.string.g0)
        var paymentCancelPolicySubtitle: String = getString(R.string.h0)

        if (league.registrationInfo.isOpen) {
            val formattedDate =
                league.registrationInfo.closingDate.formatDate("MM/dd") + " " + league.registrationInfo.closingDate
                    .formatTimeOfDay()
            paymentCancelPolicyTitle = getFormattedString(R.string.e0, formattedDate)
            paymentCancelPolicySubtitle = getString(R.string.f0)
        }

        return PaymentCancelationPolicy(
            item = CancellationPolicyItem(
                title = getString(R.string.n),
                policies = listOf(
                    CancellationPolicy(
                        title = paymentCancelPolicyTitle,
                        detail = paymentCancelPolicySubtitle,
                    )
                )
            ),
            null,
        )
    }

    override val isPromotionApplicable: Boolean get() = true
    override val isCancelable: Boolean get() = false
    override val title: String get() = Context.getString2(R.string.Y)
    override val subtitle: String?
        get() {
            val playerName = contact?.name

            // A subtitle naming the player appears only for multiple enrollment with a contact
            // whose name is non-null. Otherwise the subtitle is null.
            return if (enrollmentType == LeagueEnrollmentType.multiple && playerName != null ) {
                Context.getFormattedString(R.string.d0, playerName)
            } else null
        }

    override val buttonText: String?
        get() {
            // Follows the same enrollment-type rule as the subtitle but does not need a contact.
            return if (enrollmentType == LeagueEnrollmentType.multiple) Context.getString2(R.string.i0) else null
        }

    override val extraItems: List<String>
        get() {
            val configuration = configurationService.configuration
            val sport = configuration?.configurationForSport(league.sportId)
            // Falls back to the raw sport id value when there is no configuration or no entry for
            // the sport.
            val sportString = sport?.name ?: league.sportId.value

            return listOf(
                "$sportString, ${league.leagueName}".getNonEmpty(),
                league.tenant.name.getNonEmpty(),
            ).mapNotNullCatching { it }
        }

    override val paymentPromise: Promise<Unit> get() = Promise(Unit)

    override fun createPaymentRequest(): PaymentIntentRequest {
        val user: User? = userService.user.value
        // When no user is loaded, the player id falls back to User.me, and name, picture and
        // gender stay null.
        val userId: Id = user?.id ?: User.me
        val userName = user?.fullName
        val userPicture = user?.picture
        val userGender = user?.gender

        val players = mutableListOf(
            LeaguePlayer(
                userId = userId,
                null,
                name = userName,
                picture = userPicture,
                gender = userGender,
            )
        )

        // The current user is always the first player. The contact, when present, is added after
        // it, so the request holds one or two players.
        contact?.let { contact -> players.add(contact) }
        return PaymentIntentRequest.league(
            league = league,
            enrollmentType = enrollmentType,
            players = players,
        )
    }

    override val isSecure: Boolean get() = true
    override val isRefundable: Boolean get() = true
    override val tenantId: TenantId?
        get() {
            // Null when the tenant has no id or its value is null. Otherwise the value is wrapped
            // in a new TenantId.
            return league.tenant.tenantId?.value?.let { TenantId(value = it) }
        }

    /**
     * Builds the start and end text as the upper-cased weekday abbreviation, a space, then the day
     * of month. Both use the tenant's time zone. Locale.ROOT keeps the
     * upper-casing independent of the device language.
     */
    override val currency: String
        get() {
            val timeZone = league.tenant.address.timeZone
            // With an English locale, a start on Monday the 3rd gives "MON 3".
            val fromDay = league.startDate.formatDate("E", timeZone).uppercase(Locale.ROOT) +
                    " ${league.startDate.formatDate("d", timeZone).capitalized()}"
            val toDay = league.endDate.formatDate("E", timeZone).uppercase(Locale.ROOT) +
                    " ${league.endDate.formatDate("d", timeZone).capitalized()}"
            return Context.getFormattedString(R.string.c0, fromDay, toDay)
        }

    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, view: IView?) {
        // Prefers the league id from the cart item and falls back to the delegate's own league id.
        val leagueId: LeagueId = paymentIntent.cart.item.getLeagueId() ?: league.leagueId
        // The fetch goes through retry with times 2 and delay 2.0. onComplete runs only on
        // fulfillment and receives the value from thenReturn(league), where league is still the
        // constructor's field. No failure handler is attached here.
        retry(times = 2, delay = 2.0) {
            activityService.fetchLeague(leagueId = leagueId)
        }.thenReturn(league).onFulfilled { league ->
            onComplete.invoke(paymentIntent, league)
        }
    }

    override fun onPaymentError(error: Exception, view: IView?) {
        // Payment errors are only reported.
        messageBarManager.reportError(error)
    }
}
