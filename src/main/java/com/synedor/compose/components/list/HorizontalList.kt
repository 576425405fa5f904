/*
 * Holds the default HorizontalList content padding: space16 horizontally, space8 vertically.
 */
package com.synedor.compose.components.list

import androidx.compose.foundation.layout.PaddingValues
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

object HorizontalList {
    val padding = PaddingValues(horizontal = space16, vertical = space8)
}
