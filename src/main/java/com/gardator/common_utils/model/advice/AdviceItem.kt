/*
 * Pairs an integer id with an AdviceItemType that selects its resources.
 */
package com.gardator.common_utils.model.advice

data class AdviceItem(
    val id: Int,
    val type: AdviceItemType
)
