package com.gardator.modules.contact.view

/**
 * A slot of the multi-selection grid: a chosen player, or an empty place still to fill.
 */
sealed class ContactSelectorViewSelection {
    data class item(
        val data: Any,
        val id: String?,
        val name: String,
        val picture: String?,
        val removable: Boolean,
        val isPremium: Boolean
    ) : ContactSelectorViewSelection()

    object empty : ContactSelectorViewSelection()
}
