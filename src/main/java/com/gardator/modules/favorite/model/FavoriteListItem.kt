/*
 * Holds the display-ready values for one favorites row, with the source object kept in data.
 */
package com.gardator.modules.favorite.model

internal data class FavoriteListItem (
        val data: kotlin.Any,
        val name: String,
        val address: String,
        val image: String?,
        val distance: String?)
