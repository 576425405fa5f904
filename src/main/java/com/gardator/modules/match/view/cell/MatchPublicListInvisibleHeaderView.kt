/*
 * RecyclerView cell for a Unit item; its setItem changes nothing in the view.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class MatchPublicListInvisibleHeaderView(view: View) : RecyclerViewCell<Unit>(view) {
    override fun setItem(item: Unit) {
    }
}
