/*
 * Contract for turning a nullable plan type into display text.
 */
package com.gardator.modules.profile.subscription.presenter.mapper

interface ISubscriptionPlanMapper {
    fun map(subscriptionPlanType: String?): String
}
