/*
 * Supplies preview text: an empty string, then 23 words of lorem ipsum.
 */
package com.synedor.compose.components.input

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

internal class LoremIpsumTextProvider : PreviewParameterProvider<String> {
    override val values = sequenceOf("", LoremIpsum(23).values.first())
}
