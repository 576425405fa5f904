package com.synedor.compose.components.tabs

/**
 * Represents a tab item
 */
data class GardatorTabItem(

    /** The id of the tab */
    val id: String,

    /** Custom data associated to the tab */
    val data: Any?,

    /** The text shown in the tab */
    val text: String
)
