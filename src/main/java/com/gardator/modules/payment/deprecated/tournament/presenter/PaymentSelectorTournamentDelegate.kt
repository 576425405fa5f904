/*
 * Supplies the tournament rules for the shared payment selector: no vouchers, no offers, no tenant
 * communications, a required public profile, and the tournament's tenant, title and subtitle. It
 * builds the payment intent request from the signed-in user and an optional contact. It starts
 * payment only once the user has a phone number and a full name, and otherwise sends the user to a
 * contact info screen first. On confirmation it refetches the tournament before passing it to
 * onComplete, and it shows errors on the message bar. All inputs come through the constructor and
 * are never reassigned.
 */
package com.gardator.modules.payment.deprecated.tournament.presenter

import com.dalsatia.model.Gender
import com.dalsatia.model.Id
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.TenantId
import com.dalsatia.model.Tournament
import com.dalsatia.model.TournamentPlayer
import com.dalsatia.model.TournamentRegistrationType
import com.dalsatia.model.User
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.R
import com.gardator.common_utils.extension.anemone.formattedDescription
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.resolve
import com.gardator.general.manager.contact.model.ContactSelection
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.modules.payment.deprecated.tournament.coordinator.IPaymentTournamentCoordinator
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

class PaymentSelectorTournamentDelegate(private val tournament: Tournament,
                                        private val registrationType: TournamentRegistrationType,
                                        private val contact: ContactSelection?,
                                        private val onComplete: (paymentIntent: PaymentIntent, tournament: Tournament) -> Unit,
                                        private val coordinator: IPaymentTournamentCoordinator,
                                        private val messageBarManager: IMessageBarManager,
                                        private val navigationManager: INavigationManager,
                                        private val activityService: IActivityService,
                                        private val configurationService: IConfigurationService,
                                        private val userService: IUserService): IPaymentSelectorDelegate {

    // -----------------------------------------------------------------------------------------
    // region - IPaymentSelectorDelegate implementation
    // -----------------------------------------------------------------------------------------

    /**
     * Flag indicating if it allows vouchers
     * @return the flag
     */
    override fun getAllowsVouchers(): Boolean =
            false

    /**
     * Flag indicating if it allows offers
     * @return the flag
     */
    override fun getAllowsOffers(): Boolean =
            false

    /**
     * Get the tenantId of the tournament
     * @return the tenantId
     */
    override fun getTenantId(): TenantId? =
            tournament.tenant.id?.let { TenantId(it.value) }

    /**
     * Flag indicating if public profile is required
     * @return the flag
     */
    override fun getRequiresPublicProfile(): Boolean =
            true

    /**
     * Flag indicating if it allows tenant comunications
     * @return the flag
     */
    override fun getAllowsTenantCommunications(): Boolean =
            false

    /**
     * Get the payment intent request payload
     * @return the payload
     */
    override fun getPaymentIntentRequest(): PaymentIntentRequest {
        // When no user is loaded, userId falls back to User.me, and the first player's name,
        // picture and gender stay null.
        val user = (userService.user.value)
        val userId = user?.id ?: User.me
        var userFullName: String? = null
        var userPicture: String? = null
        var userGender: Gender? = null
        var contactUserId: Id? = null
        var contactId: Id? = null
        var contactFullName: String? = null
        user?.let {
            userFullName = it.fullName
            userPicture = it.picture
            userGender = it.gender
        }
        // The current user is always the first player and has a null contact id, so the list holds
        // one player, or two when a contact was chosen.
        val tournamentPlayers = mutableListOf(TournamentPlayer(userId, null, userFullName, userPicture, userGender))
        contact?.let {
            // The contact's user id comes from the linked user first and then from the contact
            // record's userId, and the full name is picked in the same order.
            contactUserId = it.user?.id ?: it.contact?.userId
            contactId = it.contact?.id
            contactFullName = it.user?.fullName ?: it.contact?.fullName
            // userPicture and userGender are reused for the contact only after the first player
            // has been built, so the first player keeps the current user's values. The contact's
            // picture and gender come only from a linked user and are null otherwise.
            userPicture = it.user?.picture
            userGender = it.user?.gender
            tournamentPlayers.add(TournamentPlayer(contactUserId, contactId, contactFullName, userPicture, userGender))
        }
        return PaymentIntentRequest.tournament(tournament, registrationType, tournamentPlayers)
    }

    /**
     * Get the title
     * @return the title
     */
    override fun getTitle(): String? =
            tournament.name

    /**
     * Get the subtitle
     * @return the subtitle
     */
    override fun getSubtitle(): String? {
        // If the configuration or the sport entry is missing, the raw sport id value is used as
        // the sport name, and it is then passed to the tournament type's formatted description.
        val configuration = configurationService.configuration
        val sportName = configuration?.configurationForSport(tournament.sportId)?.name ?:
                tournament.sportId.value
        return tournament.type.formattedDescription(sportName)
    }

    /**
     * Get the pay action title
     * @return the title
     */
    override fun payActionTitle(paymentIntent: PaymentIntent): String =
            if (paymentIntent.price.isZero) {
                // A zero price shows only the confirm text, and any other price shows "<pay text>
                // - <formatted price>".
                Context.getString2(R.string.payment_selector_confirm)
            } else {
                Context.getString2(R.string.payment_selector_pay) + " - " +
                        paymentIntent.price.formattedDescription()
            }

    /**
     * Process the payment confirmation
     * @param paymentIntent the payment intent
     * @param view the view
     */
    override fun processPaymentConfirmation(paymentIntent: PaymentIntent, view: IView?) {
        // The tournament id in the cart item wins when present, and otherwise this delegate's own
        // tournament id is used. The local function lets resolve call the fetch again on each
        // attempt.
        val tournamentId = paymentIntent.cart.item.tournamentId ?: tournament.id
        fun fetchTournament() = activityService.fetchTournament(tournamentId)

        // Retry the fetch, falling back to the known tournament on failure
        resolve(2, 2.0) { fetchTournament() }
                .fulfillOnError(tournament)
                .then {
                    // The value passed on is either the freshly fetched tournament or, after a
                    // failed fetch, the tournament this delegate was built with.
                    onComplete(paymentIntent, it)
                }
    }

    /**
     * Process the payment error
     * @param error the error
     * @param view the view
     */
    override fun processPaymentError(error: Exception, view: IView?) {
        // The error is only shown on the message bar, and no navigation happens.
        messageBarManager.showError(error)
    }

    /**
     * Start the payment
     * @param paymentIntent the payment intent
     * @param paymentMethod the preselected payment method
     * @return the promise
     */
    override fun startPaymentPromise(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod?): Promise<Boolean> {
        // The returned promise is fulfilled with true either at once or later from the contact
        // info screen, and nothing in this method fulfills it with false.
        val promise = PendingPromise<Boolean>()
        val user = (userService.user.value)
        // Both the phone number and the full name must be non-empty, and a null user counts as
        // empty for both. So with no user loaded, or with a blank phone number, the contact info
        // screen is shown.
        if ((user?.phone ?: "").isNotEmpty() && (user?.fullName ?: "").isNotEmpty()) {
            promise.fulfill(true)
        } else {
            // The contact info screen calls completionPromise when it finishes. That fulfills the
            // pending promise and hands the screen an already fulfilled Promise(true). onCancel
            // does nothing, so cancelling the screen does not fulfill the promise.
            val intent = coordinator.paymentContactInfoIntent(
                    PaymentContactInfoType.tournament(tournament),
                    completionPromise = {
                        promise.fulfill(true)
                        Promise(true)
                    },
                    onCancel = {
                    })
            navigationManager.show(intent)
        }
        // The promise is returned before the contact info screen finishes, so callers have to wait
        // for it before going on with the payment.
        return promise
    }

    // endregion
}
