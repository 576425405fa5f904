package com.gardator.modules.contact.view

import android.content.Context
import android.view.View
import com.gardator.R
import com.synedor.components.gridview.CellIndex
import com.synedor.components.gridview.GridView
import com.synedor.components.gridview.GridViewDelegate

/**
 * @property contextProvider Function used to provide an up to date [Context] to every view.
 */
class ContactSelectorGridDelegate(val contextProvider: () -> Context) : GridViewDelegate {

    // Variable that stores the elements that will be presented in the GridView
    var items: List<ContactSelectorViewSelection> = listOf()
        private set

    // A reference to the GridView
    var gridView: GridView? = null
        set(value) {
            field = value
            // Assigning a grid registers this delegate on it; assigning null only drops the
            // reference and leaves the old grid's delegate unchanged.
            value?.delegate = this
        }

    // Callback that is fired when the user chooses an item
    var selectCallback: ((item: ContactSelectorViewSelection) -> Unit)? = null

    // Callback that is fired when the user removes an item
    var removeCallback: ((item: ContactSelectorViewSelection) -> Unit)? = null

    // Reload the GridView given a list of items
    fun reload(items: List<ContactSelectorViewSelection>) {
        // Lists compare by equality, so passing an equal list skips the grid reload entirely.
        if (this.items != items) {
            this.items = items
            gridView?.scheduleRefresh()
        }
    }

    override fun getRowCount(gridView: GridView): Int {
        // Return a fixed value of 1 row
        return 1
    }

    override fun getColumnCount(gridView: GridView): Int {
        // Return the number of items to present
        return items.size
    }

    override fun getCellView(gridView: GridView, index: CellIndex): View {
        val context = contextProvider()
        val column = index.column

        // If this column index exceeds the list of elements return an empty view
        if(column >= items.size) {
            return View(context)
        }

        // Create the view for the given item
        val item = items[column]
        val view = ContactSelectorGridItemView.createView(item, R.layout.contact_selector_grid_item_view, context)

        // The lambdas read the delegate's callbacks at click time, so callbacks assigned after the
        // view is built still fire.
        view.removeCallback = {
            removeCallback?.invoke(item)
        }

        view.selectCallback = {
            selectCallback?.invoke(item)
        }

        return view
    }

    override fun getHeaderView(gridView: GridView, index: Int): View {
        val context = contextProvider()
        val view = View(context)
        // Hidden title views keep the single row free of column headers.
        view.visibility = View.GONE

        return view
    }
}
