package com.gardator.modules.tenant.model

sealed class TenantDetailHomeMatchPlayerItem {

    /**
     * Only gardator players can be highlighted. This when is exhaustive over the sealed subtypes,
     * so a new subtype needs a branch here.
     */
    val isHighlighted: Boolean
        get() = when (this) {
            is gardator -> highlighted
            is emptyPlace,
            is anonymous -> false
        }

    data class gardator(
        val id: String,
        val name: String,
        val image: String?,
        val levelDescription: String?,
        val highlighted: Boolean
    ) : TenantDetailHomeMatchPlayerItem()

    data class anonymous(val name: String, val levelDescription: String?) : TenantDetailHomeMatchPlayerItem()

    data class emptyPlace(val description: String?) : TenantDetailHomeMatchPlayerItem()
}
