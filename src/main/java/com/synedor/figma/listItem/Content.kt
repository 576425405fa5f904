package com.synedor.figma.listItem

import com.synedor.figma.Figma
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Represents the different types of textual content for a list item.
 *
 * This sealed class defines the arrangements of a list cell's core text elements.
 */
sealed class Content : Figma.ListItem.Model.Content() {
    /**
     * Content with a primary label and a secondary detail text.
     */
    data class labelDetail(
        val labelText: String,
        val detailText: String?,
        val labelColorToken: SolidColorToken?,
        val detailColorToken: SolidColorToken?,
        val labelMaxLines: Int?,
        val detailMaxLines: Int?,
    ) : Content()

    /**
     * Content with a primary detail text and a secondary label.
     */
    data class detailLabel(
        val detailText: String,
        val labelText: String?,
        val labelColorToken: SolidColorToken?,
        val detailColorToken: SolidColorToken?,
        val labelMaxLines: Int?,
        val detailMaxLines: Int?,
    ) : Content()
}
