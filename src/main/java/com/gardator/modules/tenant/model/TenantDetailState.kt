/*
 * Carries the tenant header data: name, optional address, images and three status flags.
 */
package com.gardator.modules.tenant.model

data class TenantDetailState(
    val name: String,
    val address: String?,
    val images: kotlin.collections.List<String>,
    val isFavorite: Boolean,
    val isLinked: Boolean,
    val hasLiveCamera: Boolean
)
