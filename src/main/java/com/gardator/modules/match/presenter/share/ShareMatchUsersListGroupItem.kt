/*
 * Immutable group row for the share list; toggling yields a flipped copy.
 */
package com.gardator.modules.match.presenter.share

data class ShareMatchUsersListGroupItem(
    val data: Any,
    val isSelected: Boolean,
    val name: String,
    val picture: String?,
    val membersCount: Int
) {
    fun toggleIsSelected() = copy(isSelected = !isSelected)
}
