/*
 * Feeds string parameters to Compose previews, so an annotated preview renders once per value.
 */
package com.synedor.compose.components.input

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

class LoremIpsumProvider : PreviewParameterProvider<String> {
    /**
     * Yields an empty string first, then a 23-word placeholder text.
     */
    override val values: Sequence<String> = sequenceOf("", LoremIpsum(23).values.first())
}
