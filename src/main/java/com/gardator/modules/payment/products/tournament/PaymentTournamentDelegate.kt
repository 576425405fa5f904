/*
 * Supplies the payment flow with tournament-specific content for registering in a tournament,
 * either alone or with a mate. Its IPaymentDelegate overrides provide display text derived from
 * the tournament, its tenant and the configuration, and build the payment request payload. It also
 * reacts when the payment intent is ready or fails. It holds no mutable state: every value is
 * recomputed on each access from the constructor arguments and the injected services.
 */
package com.gardator.modules.payment.products.tournament

import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentPlayer
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.retry
import com.gardator.modules.payment.R
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentCancelationPolicy
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.core.IView
import com.synedor.extensions.formatDayAndMonth
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

class PaymentTournamentDelegate(
        private val tournament: Tournament,
        private val registrationType: TournamentRegistrationType,
        private val matePlayer: TournamentPlayer?,
        private val messageBarManager: IMessageBarManager,
        private val activityService: IActivityService,
        private val configurationService: IConfigurationService,
        private val userService: IUserService,
        private val onComplete: (paymentIntent: PaymentIntent, tournament: Tournament) -> Unit
) : IPaymentDelegate() {

    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy? = null

    override val isPromotionApplicable get() = false

    override val isCancelable get() = false

    override val title: String get() = Context.getString2(R.string.payment_tournament_title)

    /**
     * Only a multiple registration with a named mate gets a subtitle; a single registration, or a
     * mate whose name is null, yields null.
     */
    override val subtitle: String? get() {
        val playerName = matePlayer?.name
        return when {
            registrationType == TournamentRegistrationType.multiple && playerName != null -> Context.getFormattedString(R.string.payment_tournament_registration_with_mate, playerName)
            else -> null
        }
    }

    override val buttonText: String? get() {
        when (registrationType) {
            TournamentRegistrationType.single -> return null
            TournamentRegistrationType.multiple -> return Context.getString2(R.string.payment_tournament_multiple_registration)
        }
    }

    override val extraItems: List<String>? get() {
        // Falls back to the raw sport id when the configuration has no name for the sport
        val category = configurationService.configuration
                ?.configurationForSport(tournament.sportId)
                ?.name
                ?: tournament.sportId.value

        // Order matters to callers that join these lines: the sport and tournament line comes
        // before the tenant name line.
        return listOf(
                "$category, ${tournament.name}".getNonEmpty(),
                tournament.tenant.name.getNonEmpty()
        ).mapNotNullCatching { it }
    }

    /**
     * Builds the player list with the logged-in user first and the mate, if any, second, so a
     * single registration yields one player and a registration with a mate yields two.
     */
    override fun createPaymentRequest(): PaymentIntentRequest {
        val loggedUser = userService.user.value
        // With no logged-in user, the owner id falls back to User.me, and name, picture and gender
        // stay null.
        val ownerId = loggedUser?.id ?: User.me
        val ownerName = loggedUser?.fullName
        val ownerPicture = loggedUser?.picture
        val ownerGender = loggedUser?.gender

        val players = mutableListOf(
                TournamentPlayer(ownerId, null, ownerName, ownerPicture, ownerGender)
        ).apply {
            if (matePlayer != null) add(matePlayer)
        }

        return PaymentIntentRequest.tournament(tournament, registrationType, players)
    }

    override val isSecure: Boolean get() = true

    override val isRefundable: Boolean get() = true

    override val tenantId: TenantId? get() {
        // Returns null when the tenant has no id, instead of constructing a TenantId.
        val id = tournament.tenant.tenantId?.value ?: return null
        return TenantId(id)
    }

    override val currency: String get() {
        val timezone = tournament.tenant.address.timeZone

        val month = tournament.startDate.formatDayAndMonth(timezone).capitalized()
        val day = tournament.startDate.formatTimeOfDay(timezone)
        val end = tournament.endDate.formatTimeOfDay(timezone)

        return "$month $day - $end"
    }

    /**
     * Built directly from Unit, with no asynchronous work behind it.
     */
    override val paymentPromise: Promise<Unit> get() = Promise(Unit)

    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, view: IView?) {
        // Prefers the tournament reference carried by the paid cart item, and falls back to this
        // delegate's tournament id when the item has none.
        val paymentIntentId = paymentIntent.cart.item.getTournamentRef()
        val id = paymentIntentId ?: tournament.tournamentId

        // onComplete runs only after the retried fetch fulfils; thenReturn makes it receive the
        // tournament this delegate was built with, not the fetched one.
        retry(2, 2.0) {
            activityService.fetchTournament(id)
        }.thenReturn(tournament)
                .onFulfilled {
                    onComplete(paymentIntent, it)
                }
    }

    /**
     * Errors are only reported through the message bar, and onComplete is not called on this path.
     */
    override fun onPaymentError(error: Exception, view: IView?) {
        messageBarManager.reportError(error)
    }
}
