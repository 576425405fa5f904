/*
 * Shows one cell of a contact picker: either a chosen contact, with avatar, name and an optional
 * remove button, or an empty placeholder. setItem picks between two configure methods that switch
 * the visibility of the four bound subviews, so only the contact group or only the empty view is
 * visible. Taps on the whole cell and on the remove button go to optional callbacks that the owner
 * assigns after creating the view.
 */
package com.gardator.modules.contact.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.wordWrapping
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden

class ContactSelectorGridItemView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr), ConfigurableView<ContactSelectorViewSelection> {

    companion object : ConfigurableViewProvider<ContactSelectorViewSelection, ContactSelectorGridItemView>(ContactSelectorGridItemView::class.java)

    /**
     * Both stay null until the owner assigns them, and a null callback turns the matching tap into
     * a no-op.
     */
    var selectCallback: (() -> Unit)? = null
    var removeCallback: (() -> Unit)? = null

    @BindView(R.id.contact_selector_grid_item_user_view)
    lateinit var userView: GardatorUserView

    @BindView(R.id.contact_selector_grid_item_view_empty)
    lateinit var emptyView: View

    @BindView(R.id.contact_selector_grid_item_view_remove)
    lateinit var removeButton: ImageButton

    @BindView(R.id.contact_selector_grid_item_name_text_view)
    lateinit var nameLabel: TextView

    override fun setItem(item: ContactSelectorViewSelection) {
        // Any selection that is not an item falls through to the empty placeholder.
        when (item) {
            is ContactSelectorViewSelection.item -> {
                configureForPlayer(item.id, item.name, item.picture,
                        item.removable)
            }
            else -> {
                configureEmptyPlace()
            }
        }
    }

    @OnClick(R.id.contact_selector_grid_item_view)
    fun select() {
        selectCallback?.invoke()
    }

    @OnClick(R.id.contact_selector_grid_item_view_remove)
    fun remove() {
        removeCallback?.invoke()
    }

    private fun configureForPlayer(id: String?, name: String, picture: String?, removable: Boolean) {
        userView.bind(id, name, picture)
        nameLabel.text = name.wordWrapping(10)
        userView.setHidden(false)
        nameLabel.setHidden(false)
        emptyView.setHidden(true)
        // The remove button appears only when the contact is removable.
        removeButton.setHidden(!removable)
    }

    private fun configureEmptyPlace() {
        // Each configure method sets all four subviews, so the result never depends on what an
        // earlier setItem left visible.
        userView.setHidden(true)
        nameLabel.setHidden(true)
        emptyView.setHidden(false)
        removeButton.setHidden(true)
    }
}
