/*
 * Holds sample dropdown options for previews: three items whose data payloads are empty strings.
 */
package com.synedor.compose.components.chip

object DropdownChipPickerViewPreview {
    private val items = listOf(
        DropdownChipPickerViewItem(
            data = "",
            id = "1",
            description = "First Option",
        ),
        DropdownChipPickerViewItem(
            data = "",
            id = "2",
            description = "Second Option",
        ),
        DropdownChipPickerViewItem(
            data = "",
            id = "3",
            description = "Third Option",
        )
    )

    /**
     * Because this is a data class, firstOption compares equal to the first entry of items, since
     * every field matches.
     */
    private val firstOption = DropdownChipPickerViewItem(
        data = "",
        id = "1",
        description = "First Option",
    )
}
