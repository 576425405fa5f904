/*
 * Wraps three bundled font resources, each as a single-font FontFamily built once per instance.
 */
package com.synedor.compose.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.synedor.R

class GardatorFontFamily {
    val primaryFont = FontFamily(Font(R.font.a))
    val secondaryFont = FontFamily(Font(R.font.b))
    val tertiaryFont = FontFamily(Font(R.font.c))
}
