/*
 * Pairs the selectable gender options with a missing-gender flag.
 */
package com.gardator.modules.match.view.configure

data class MatchGenderInfo(
    val missingGender: Boolean,
    val items: List<MatchGenderType>
)
