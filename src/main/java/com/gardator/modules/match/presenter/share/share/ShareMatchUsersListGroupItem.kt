/*
 * Row model for one shareable group, where data keeps the original object that the presenter casts
 * back.
 */
package com.gardator.modules.match.presenter.share.share

data class ShareMatchUsersListGroupItem(
	val data : Any,
	val isSelected : Boolean,
	val name : String,
	val picture : String?,
	val membersCount : Int
)
