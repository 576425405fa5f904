/*
 * Pairs an untyped gender value with the name shown for it.
 */
package com.gardator.modules.social.interstitial.model

data class GenderOptionItem(
    val data: Any,
    val name: String
)
