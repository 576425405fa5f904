/*
 * Cell for Unit items; binding never changes its view.
 */
package com.synedor.components.recyclerview.cells

import android.view.View

class EmptyRecyclerViewCell(view: View) : RecyclerViewCell<Unit>(view) {
    override fun setItem(item: Unit) {
        // no action needed
    }
}
