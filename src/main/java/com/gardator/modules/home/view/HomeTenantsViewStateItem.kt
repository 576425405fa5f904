/*
 * Holds one tenant row's display fields, plus an untyped payload in data.
 */
package com.gardator.modules.home.view

data class HomeTenantsViewStateItem(
    val id: String,
    val data: Any,
    val name: String,
    val picture: String?,
    val address: String?,
)
