package com.gardator.modules.contact.view

/**
 * How a row can be picked: single-selection lists use single for every row.
 */
sealed class ContactSelectorViewItemMode {
    data class single(val isAddingMode: Boolean) : ContactSelectorViewItemMode()
    object selected : ContactSelectorViewItemMode()
    object unselected : ContactSelectorViewItemMode()
}
