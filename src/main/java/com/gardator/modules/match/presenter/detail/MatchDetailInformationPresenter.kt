/*
 * Turns a Match into the ordered information rows and the optional cancellation policy shown on a
 * match detail screen. A loadItem action goes to loadInformation, which may fetch payment info
 * and, for bookings, the tenant before it reports an itemUpdated result. reduce then builds the
 * rows from the match carried in that result and stores them with the policy in the initialized
 * state. The policy is therefore computed during the action, while the rows are computed only in
 * reduce, from the formatted resource properties and the user's registrations.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.generic.Duration
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ITenantService
import com.gardator.common_utils.extension.anemone.findRegistrationIdForUser
import com.gardator.common_utils.extension.anemone.cancelationDuration
import com.gardator.common_utils.extension.anemone.paymentMethodTypeLabel
import com.gardator.common_utils.helper.MatchCancellationPolicyBuilder
import com.gardator.common_utils.helper.MatchCancellationPolicyType
import com.gardator.foundation.extension.groupBy
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.R
import com.gardator.modules.match.extension.isOpenMatch
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailInformationActionResult
import com.gardator.modules.match.model.detail.MatchDetailInformationViewAction
import com.gardator.modules.match.view.detail.compose.MatchDetailInformationItem
import com.gardator.modules.match.view.detail.compose.MatchDetailInformationItemType
import com.gardator.modules.match.view.detail.viewState.MatchDetailInformationStatus
import com.gardator.modules.payment.extension.label
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.extensions.formatFullDayAndMonth
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import com.synedor.utils.getFormattedString
import com.dalsatia.service.formatMatchProperties

/**
 * The state stays notInitialized until the first itemUpdated result has been reduced.
 */
class MatchDetailInformationPresenter(
    private val configurationService: IConfigurationService,
    private val tenantService: ITenantService,
    private val interactor: MatchDetailInteractor,
) : MVIPresenter<MatchDetailInformationStatus, MatchDetailInformationViewAction, MatchDetailInformationActionResult>(
    MatchDetailInformationStatus.notInitialized
) {
    override fun performAction(
        action: MatchDetailInformationViewAction,
        results: (MatchDetailInformationActionResult) -> Unit,
    ) {
        // Only loadItem is handled; any other action emits no result, so the state stays as it is.
        when (action) {
            is MatchDetailInformationViewAction.loadItem -> {
                // The trailing lambda forwards each result unchanged to the MVI pipeline;
                // loadInformation may call it later, once the payment and tenant requests have
                // completed.
                this.loadInformation(match = action.item, action.userId) {
                    results(it)
                }
            }
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: MatchDetailInformationStatus,
        result: MatchDetailInformationActionResult,
    ): MatchDetailInformationStatus {
        return when (result) {
            is MatchDetailInformationActionResult.itemUpdated -> {
                // match -> list items and cancellation policy
                val resourceProperties =
                    configurationService.formatMatchProperties(result.match)
                // The rows are rebuilt from scratch on every itemUpdated and currentViewState is
                // not read, so a new result fully replaces the earlier rows.
                val items = buildItems(
                    match = result.match,
                    resourceProperties = resourceProperties,
                    userId = result.userId
                )
                // The policy is passed through exactly as loadInformation produced it; null means
                // no cancellation section is shown.
                val cancellationPolicy = result.cancellationPolicy
                return MatchDetailInformationStatus.initialized(
                    items,
                    cancellationPolicy,
                )
            }
        }
    }

    // Load match information
    private fun loadInformation(
        match: Match,
        userId: Id?,
        results: (MatchDetailInformationActionResult) -> Unit,
    ) {
        // There is a registration id only when a user id is given and findRegistrationIdForUser
        // finds one for that user in this match.
        val registrationId = userId?.let { id -> match.findRegistrationIdForUser(id) }
        // With no registration for the user, or for a league match, no payment request is made and
        // the match is reported at once with a null policy.
        if (registrationId == null || match.leagueId != null) {
            results(
                MatchDetailInformationActionResult.itemUpdated(
                    match = match, userId = userId, cancellationPolicy = null
                )
            )
            return
        }

        // A missing commission model or tenant id throws Errors.fieldNotFound inside this chain,
        // so no policy builder is produced for that match.
        interactor.loadPaymentInfo(registrationId)
            .flatMap { response ->
                val commissionModel = response.commissionModel ?: throw Errors.fieldNotFound()
                // The two branches return the same Promise type: an already-built builder for open
                // matches, and a tenant fetch mapped into a builder for bookings.
                if (match.isOpenMatch()) {
                    // Open match: no tenant fetch, the openMatch policy is used directly
                    val policyType = MatchCancellationPolicyType.openMatch
                    Promise(
                        MatchCancellationPolicyBuilder(
                            type = policyType,
                            commissionModel = commissionModel
                        )
                    )
                } else {
                    // Booking: the tenant provides the cancellation duration
                    val tenantId = match.tenant?.tenantId ?: throw Errors.fieldNotFound()
                    // The refund commission amount is read from the payment response here so the
                    // tenant callback can use it as the booking fee.
                    val commissionAmount = response.refundCommissionAmount
                    // The tenant's cancellation duration depends on the match's sport id and may
                    // be null; it is passed on as the booking time limit.
                    tenantService.fetchTenant(tenantId).map { tenant ->
                        val provider: Duration? = tenant.cancelationDuration(match.sportId)
                        val policyType = MatchCancellationPolicyType.booking(
                            timeLimit = provider,
                            startDate = match.startDate,
                            fee = commissionAmount
                        )
                        MatchCancellationPolicyBuilder(
                            type = policyType,
                            commissionModel = commissionModel
                        )
                    }
                }
            }.onFulfilled { builder ->
                results(
                    MatchDetailInformationActionResult.itemUpdated(
                        match = match,
                        userId = userId,
                        cancellationPolicy = builder.createPolicyItem()
                    )
                )
            }.fail {
                // On failure the match is still reported, with a null policy, so the rows are
                // still shown and only the cancellation section is left out.
                results(
                    MatchDetailInformationActionResult.itemUpdated(
                        match = match,
                        userId = userId,
                        cancellationPolicy = null
                    )
                )
            }
    }

    /**
     * Builds up to two lines: one for the current user's extras and one for the extras of all
     * other registrations combined. For example, if others registered 1 and 3 of the same product
     * type, the second line carries "4 <label>".
     */
    private fun buildExtrasText(match: Match, userId: Id?): String? {
        // A registration with a null userId never matches, so when userId is null every
        // registration counts as someone else's.
        val currentRegistration = match.registrationInfo.registrations.firstOrNull {
            it.userId != null && it.userId == userId
        }
        val currentRegistrationExtras = currentRegistration?.extras?.joinToString(", ") {
            "${it.amount} ${it.product.label(match.sportId)}"
        }?.getNonEmpty()
        // Other registrations' extras are flattened and grouped by product type, and the amounts
        // are summed; the label is taken from the first entry of each group.
        val otherRegistrationExtras = match.registrationInfo.registrations.filter {
            !(it.userId != null && it.userId == userId)
        }.mapNotNullCatching { registration ->
            registration.extras
        }.flatten().groupBy { it.product.type }.values.map {
            "${it.sumOf { it.amount }} ${it[0].product.label(match.sportId)}"
        }.joinWithSeparator(", ").getNonEmpty()

        // Each part is wrapped in its own string resource, and a part with no extras stays null.
        val texts = listOf(
            currentRegistrationExtras?.let {
                getFormattedString(R.string.v3, it)
            },
            otherRegistrationExtras?.let {
                getFormattedString(R.string.t3, it)
            },
        )

        // Null parts are dropped and the rest are joined with a newline; a null return means
        // buildItems adds no extras card.
        return texts.mapNotNullCatching { text -> text }.joinWithSeparator("\n").getNonEmpty()
    }

    // Map to order the items and build the string representation according to the type
    private fun buildItems(
        match: Match,
        resourceProperties: String?,
        userId: Id?,
    ): List<MatchDetailInformationItem> {
        // Rows are added in a fixed order: resource name, resource properties, closing date,
        // payment methods, access code, extras.
        val items = mutableListOf<MatchDetailInformationItem>()

        // The tenant's time zone may be null; it is passed as-is to both date formatters.
        val timezone = match.tenant?.address?.timeZone

        // registration closing date
        val closingDay = match.registrationClosingDate?.formatFullDayAndMonth(timezone)
        // Day and time come from the same closing date, so both are null together when that date
        // is missing.
        val closingTime = match.registrationClosingDate?.formatTimeOfDay(timezone)

        // Payment method labels that mapNotNullCatching keeps are joined with commas and passed
        // through capitalized().
        val paymentMethods = match.paymentMethodsAllowed?.let { paymentMethods ->
            paymentMethods.mapNotNullCatching { paymentMethodType ->
                paymentMethodType.paymentMethodTypeLabel()
            }.joinToString(", ").capitalized()
        }
        // access code
        val accessCode = match.merchantAccessCode

        // resource name
        val resourceName = match.resourceName?.let { resourceName ->
            MatchDetailInformationItem(
                type = MatchDetailInformationItemType.resourceName,
                value = resourceName
            )
        }

        // resourceProperties
        val otherResourceProperties = resourceProperties?.let {
            // The row's value is the whole formatted properties string from configurationService.
            MatchDetailInformationItem(
                type = MatchDetailInformationItemType.resourceProperties,
                value = resourceProperties
            )
        }

        resourceName?.let {
            items.add(it)
        }

        otherResourceProperties?.let {
            items.add(it)
        }

        // registration closing date
        if (closingDay != null && closingTime != null) {
            // The closing-date row is built from the G0 resource, filled with the formatted day
            // and then the time.
            val dateFormatted =
                Context.getFormattedString(
                    R.string.G0,
                    closingDay,
                    closingTime
                )

            val dateItem = MatchDetailInformationItem(
                type = MatchDetailInformationItemType.registrationClosingDate,
                value = dateFormatted
            )

            items.add(dateItem)
        }

        paymentMethods?.let {
            // An empty list of allowed methods gives an empty string, so no row is added for it.
            if (it.isNotEmpty()) {
                items.add(
                    MatchDetailInformationItem(
                        type = MatchDetailInformationItemType.paymentMethods,
                        value = paymentMethods
                    )
                )
            }
        }

        accessCode?.let {
            items.add(
                MatchDetailInformationItem(
                    type = MatchDetailInformationItemType.accessCode, value = accessCode
                )
            )
        }

        // The extras card comes last and appears only when buildExtrasText returned text.
        buildExtrasText(match, userId)?.let {
            items.add(
                MatchDetailInformationItem(
                    type = MatchDetailInformationItemType.extrasCard,
                    value = it
                )
            )
        }


        // The list is returned in the order the rows were added, which is the order the screen
        // lists them.
        return items
    }
}
