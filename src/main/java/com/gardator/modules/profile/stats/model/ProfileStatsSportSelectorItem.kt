/*
 * One sport selector entry: an untyped data payload, its shown description and a selection flag.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsSportSelectorItem(
    val data: Any,
    val description: String,
    val selected: Boolean
)
