/*
 * Runs the premium subscription profile screen. Actions enter performAction, which either opens
 * the store URL or fetches the customer's plan, and each result it emits goes through reduce to
 * make a new view state. The state starts with the fixed advantages list, an empty plan and the
 * plan view hidden. The plan therefore appears only after a loadCustomerInfo fetch succeeds with
 * non-null plan info.
 */
package com.gardator.modules.profile.subscription.presenter

import android.annotation.SuppressLint
import com.dalsatia.model.paywall.CustomerPlanInfo
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.R
import com.gardator.modules.profile.subscription.model.PremiumAdvantagesItem
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionActionResult
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionViewAction
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionViewState
import com.gardator.modules.profile.subscription.model.SubscriptionPlan
import com.gardator.modules.profile.subscription.presenter.mapper.ISubscriptionPlanMapper
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.extensions.formatDate

/**
 * The advantage rows, in display order. Each pairs a title string, a description string and an
 * icon, and all five go into the initial state unchanged.
 */
val advantages = listOf(
    PremiumAdvantagesItem(R.string.premium_subscription_full_experience,R.string.premium_subscription_benefits_one, com.synedor.R.drawable.ic_gardator_premium),
    PremiumAdvantagesItem(R.string.premium_subscription_access_courts,R.string.premium_subscription_benefits_two, com.synedor.R.drawable.ic_booking_wihtout_payment),
    PremiumAdvantagesItem(R.string.premium_subscription_exclusive_content,R.string.premium_subscription_benefits_three, com.synedor.R.drawable.ic_video),
    PremiumAdvantagesItem(R.string.premium_subscription_start_reservations_24h,R.string.premium_subscription_benefits_four, com.synedor.R.drawable.ic_booking_anticipation),
    PremiumAdvantagesItem(R.string.premium_subscription_cancel_reservations_up,R.string.premium_subscription_benefits_five, com.synedor.R.drawable.ic_cancell_booking),
)

class ProfilePremiumSubscriptionPresenter(
    private val outgoingManager: IOutgoingManager,
    private val inAppPurchaseService: IInAppPurchaseService,
    private val subscriptionPlanMapper: ISubscriptionPlanMapper,
    private val storeUrl: String,
): MVIPresenter<ProfilePremiumSubscriptionViewState, ProfilePremiumSubscriptionViewAction, ProfilePremiumSubscriptionActionResult>(
    ProfilePremiumSubscriptionViewState(
        advantages,
        SubscriptionPlan("","",""),
        true)
    ) {

    // The result is passed through the callback, not returned, so it arrives once the promise
    // settles. The promise chain itself is not kept, which is why the unused-result lint check is
    // suppressed.
    @SuppressLint("CheckResult")
    private fun fetchCustomerPlan(results: (ProfilePremiumSubscriptionActionResult) -> Unit){
        // On success this emits loadSubscriptionPlan, and on any error it emits hidePlanView, so a
        // failed fetch leaves the plan view hidden.
        // The interface types the promise loosely; its implementations fulfil a CustomerPlanInfo?.
        @Suppress("UNCHECKED_CAST")
        (inAppPurchaseService.fetchSubscriptions() as Promise<CustomerPlanInfo?>)
            .onFulfilled { customerPlanDateInfo ->
                customerPlanDateInfo ?: return@onFulfilled results(ProfilePremiumSubscriptionActionResult.hidePlanView)
                // The start date and the next charge are given the same day/month/year pattern.
                val formatStartDate = "dd/MM/yyyy"
                val formatNextCharge = "dd/MM/yyyy"

                // The raw plan type is turned into display text by the injected mapper.
                val typeOfPlan = subscriptionPlanMapper.map(customerPlanDateInfo.planType)
                // A missing date becomes an empty string rather than hiding the view, so a plan
                // with no dates still shows, with blank date fields.
                val startDatePlan = customerPlanDateInfo.planStartDate?.formatDate(formatStartDate) ?: ""
                val nextChargePlan = customerPlanDateInfo.planExpirationDate?.formatDate(formatNextCharge) ?: ""
                // The value shown as the next charge comes from the plan's expiration date.
                results(ProfilePremiumSubscriptionActionResult.loadSubscriptionPlan(typeOfPlan, startDatePlan, nextChargePlan))
            }
            .fail {
                results(ProfilePremiumSubscriptionActionResult.hidePlanView)
            }
    }
    // Only loadCustomerInfo emits results. accessStore opens the store URL and appear does
    // nothing, so for both of them the state stays as it was.
    override fun performAction(
        action: ProfilePremiumSubscriptionViewAction,
        results: (ProfilePremiumSubscriptionActionResult) -> Unit
    ) {
        when (action) {
            is ProfilePremiumSubscriptionViewAction.accessStore -> outgoingManager.openUrl(storeUrl)
            is ProfilePremiumSubscriptionViewAction.loadCustomerInfo -> fetchCustomerPlan(results)
            is ProfilePremiumSubscriptionViewAction.appear -> { }
        }
    }

    // Builds each new state as a copy of the current one, and never touches the advantages list.
    override fun reduce(currentViewState: ProfilePremiumSubscriptionViewState, result: ProfilePremiumSubscriptionActionResult): ProfilePremiumSubscriptionViewState =
        when (result) {
            is ProfilePremiumSubscriptionActionResult.hidePlanView -> {
                // Only the flag changes, so a plan loaded earlier stays in the state, just hidden.
                currentViewState.copy(
                    hiddenSubscriptionPlanView = true
                )
            }
            is ProfilePremiumSubscriptionActionResult.loadSubscriptionPlan -> {
                // Replaces all three plan fields and shows the view. For example, a result with
                // typeOfPlan "X" and two empty dates still sets hiddenSubscriptionPlanView to
                // false.
                currentViewState.copy(
                    subscriptionPlan = currentViewState.subscriptionPlan.copy(typeOfPlan = result.typeOfPlan, planStartDate = result.startDate, planNextCharge = result.nextCharge),
                    hiddenSubscriptionPlanView = false
                )
            }        }
}
