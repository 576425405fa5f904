/*
 * Holds one feature row: a string resource id and a premium flag.
 */
package com.gardator.modules.paywall.type.onboarding.model

class Feature(
    val resourceId: Int,
    val isPremium: Boolean
)
