/*
 * One person shown in a picker row. The processing, followed and isAppearedInSearch flags drive
 * the row's button.
 */
package com.gardator.modules.social.people.view

data class PeoplePickerViewItem(
    val data: Any,
    val id: String?,
    val name: String,
    val picture: String?,
    val countryCode: String?,
    val processing: Boolean,
    val followed: Boolean,
    val isAppearedInSearch: Boolean,
    val isProPlayer: Boolean,
    val userRelations: String?
)
