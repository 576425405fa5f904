package com.gardator.modules.home.view

/**
 *
 * Tenants section state item.
 *
 * @property data Underlying represented object.
 * @property name Tenant name.
 * @property picture Tenant image URL.
 *
 */
internal data class HomeTenantsStateItem(
    val data: Any,
    val name: String,
    val picture: String?
)
