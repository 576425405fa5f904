package com.gardator.modules.match.view.configure

import com.gardator.modules.match.model.MatchConfigureButtonItem
import com.gardator.modules.match.model.MatchConfigureHeaderItem
import com.gardator.modules.match.model.MatchConfigureItem

/**
 * One row of the configure list: the fragment picks the cell and binds the item by its kind.
 */
sealed class MatchConfigureRow {
    data class Header(val item: MatchConfigureHeaderItem) : MatchConfigureRow()
    data class Option(val item: MatchConfigureItem) : MatchConfigureRow()
    data class Warning(val item: String) : MatchConfigureRow()
    data class Button(val item: MatchConfigureButtonItem) : MatchConfigureRow()
}
