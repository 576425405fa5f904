/*
 * Level confidence comes in three bands that each carry a raw value, plus an invalid case that
 * carries none.
 */
package com.gardator.modules.profile.profile.model

sealed class ProfileLevelStateConfidenceItem {
    data class high(val value: Double) : ProfileLevelStateConfidenceItem()
    data class medium(val value: Double) : ProfileLevelStateConfidenceItem()
    data class low(val value: Double) : ProfileLevelStateConfidenceItem()
    object invalid : ProfileLevelStateConfidenceItem()
}
