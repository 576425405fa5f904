/*
 * Plain data for one advice card; size falls back to single when not given.
 */
package com.gardator.common_utils.views.advice

import com.gardator.common_utils.model.advice.AdviceItemType

data class AdviceCardItem(
    val id: Int,
    val title: Int,
    val cardBackground: Int,
    val size: AdviceCardSize = AdviceCardSize.single,
    val type: AdviceItemType
)
