/*
 * Holds a nullable match type and confidence; user interaction defaults to disabled unless passed.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.common_utils.model.TypeOfMatch

data class MatchDetailMatchTypeItem(
    val type: TypeOfMatch?,
    val confidencePercentage: Double?,
    val userInteractionEnabled: Boolean = false
)
