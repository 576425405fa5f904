/*
 * Builds a score cell view id as 100 * column + row; for example, column 2, row 3 gives 203.
 */
@file:JvmName("MatchDetailFragmentKt")

package com.gardator.modules.match.view

import com.synedor.components.gridview.CellIndex

internal val CellIndex.scoreViewId : Int
    get() = 100 * column + row
