/*
 * Holds the string and drawable resource ids for one premium advantage row.
 */
package com.gardator.modules.profile.subscription.model

data class PremiumAdvantagesItem(
    val titleResId: Int,
    val descriptionResId: Int,
    val icon: Int
)
