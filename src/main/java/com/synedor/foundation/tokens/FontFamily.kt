/*
 * Pairs each primary typeface resource with its numeric weight (300, 400 or 600) as a fixed set of
 * singleton objects that FontToken refers to.
 */
package com.synedor.foundation.tokens

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import com.synedor.R

public sealed class FontFamily(
    public val font: Font,
) {
    /**
     * Weight 400; FontToken uses this family when none is given.
     */
    public object Primary : FontFamily(Font(R.font.primary_regular, FontWeight(400)))

    public object PrimaryLight : FontFamily(Font(R.font.primary_light, FontWeight(300)))

    public object PrimarySemiBold : FontFamily(Font(R.font.primary_semibold, FontWeight(600)))
}
