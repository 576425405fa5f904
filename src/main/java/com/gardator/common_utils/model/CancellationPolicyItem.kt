/*
 * Groups a required title, an optional subtitle and a list of CancellationPolicy entries.
 */
package com.gardator.common_utils.model

data class CancellationPolicyItem(
    val title: String,
    val subtitle: String? = null,
    val policies: List<CancellationPolicy>
)
