package com.gardator.modules.match.view

import com.synedor.components.gridview.CellIndex

/**
 * Example: column 2, row 3 gives 203; ids stay unique only while row is below 100.
 */
private fun CellIndex.getScoreViewId(): Int {
    return this.column * 100 + this.row
}
