/*
 * Display text for the user's plan, with both dates already formatted as strings.
 */
package com.gardator.modules.profile.subscription.model

data class SubscriptionPlan(
    val typeOfPlan: String,
    val planStartDate: String,
    val planNextCharge: String
)
