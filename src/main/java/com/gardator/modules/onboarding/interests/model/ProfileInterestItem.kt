/*
 * Pairs an interest with its display label, an optional icon id and a mutable selected flag.
 */
package com.gardator.modules.onboarding.interests.model

import com.dalsatia.model.interest.ProfileInterest

data class ProfileInterestItem(
    val interest: ProfileInterest,
    val label: String,
    val icon: Int?,
    var selected: Boolean
)
