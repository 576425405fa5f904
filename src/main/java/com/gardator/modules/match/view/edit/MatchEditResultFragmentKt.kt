@file:JvmName("MatchEditResultFragmentKt")

package com.gardator.modules.match.view.edit

import androidx.annotation.IdRes
import com.synedor.components.gridview.CellIndex

/**
 * Column 2, row 3 gives id 203. Rows must stay below 100, or ids overlap with the next column.
 */
@IdRes
internal fun CellIndex.getScoreViewId(): Int {
    // Multiply column by 100 to generate a bit of space from one column to another, and avoid an id collision
    return column * 100 + row
}
