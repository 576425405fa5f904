/*
 * Row of the community address finder whose identity rests on its private id alone. Two items that
 * differ in data, name or address but share an id are equal and hash alike.
 */
package com.gardator.modules.location.model

import androidx.annotation.DrawableRes

class CommunityLocationAddressFinderItem(
    private val id: String,
    val data: Any,
    @DrawableRes val icon: Int,
    val name: String? = null,
    val address: String,
    val businessPlaceInfo: CommunityLocationAddressBizInfo? = null,
    val isShowDivider: Boolean,
    val isEditable: Boolean
) {
    // Items are considered equal when they share the same id
    override fun equals(other: Any?): Boolean {
        return other is CommunityLocationAddressFinderItem && other.id == id
    }

    /**
     * Hashes on id only, matching equals; changing either one alone breaks hash-based collections.
     */
    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String {
        // Since id is private, toString is the only place it shows outside the class.
        return "CommunityLocationAddressFinderItem(id=${id}, data=$data, icon=$icon, name=$name, address=$address, businessPlaceInfo=$businessPlaceInfo, showDivider=${isShowDivider}, editable=${isEditable})"
    }
}
