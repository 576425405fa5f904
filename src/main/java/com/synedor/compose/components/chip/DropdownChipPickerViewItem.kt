/*
 * Holds one dropdown option as an arbitrary payload, an identifier and display text.
 */
package com.synedor.compose.components.chip

data class DropdownChipPickerViewItem(
    val data: Any,
    val id: String,
    val description: String,
)
