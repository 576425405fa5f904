package com.gardator.modules.contact.view

/**
 * One row of the selector lists. data is the ContactSelectorItem the row was built from, handed
 * back to the presenter on taps.
 */
data class ContactSelectorViewItem(
    val data: Any,
    val id: String?,
    val name: String,
    val picture: String?,
    val countryCode: String?,
    val interactions: String?,
    val description: String?,
    val selectionMode: ContactSelectorViewItemMode,
    val isEnabled: Boolean,
    val isPremium: Boolean
)
