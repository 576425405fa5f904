/*
 * One player slot in an activity: a Player with nullable id and photo, or Empty.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailActivityPlayerItem {
    data class Player(val id: String?, val name: String, val photo: String?, val isHighlighted: Boolean) :
        TenantDetailActivityPlayerItem()

    object Empty : TenantDetailActivityPlayerItem()
}
