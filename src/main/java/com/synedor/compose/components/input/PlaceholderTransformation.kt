/*
 * A visual transformation whose output depends only on the stored placeholder.
 */
package com.synedor.compose.components.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PlaceholderTransformation(private val placeholder: String) : VisualTransformation {
    /**
     * The typed text is ignored, and each call passes the same placeholder to
     * placeholderTransformation.
     */
    override fun filter(text: AnnotatedString): TransformedText = placeholderTransformation(placeholder)
}
