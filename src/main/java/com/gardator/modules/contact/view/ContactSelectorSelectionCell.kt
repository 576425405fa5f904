/*
 * Binds one selection slot. setItem switches between the empty placeholder and the player's
 * avatar, name and remove button, then fills those views for a chosen player. A tap on the remove
 * button only calls onRemove, which the owner sets; the cell itself does not change the selection.
 */
package com.gardator.modules.contact.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden

/**
 * A slot of the selection list: the chosen player with a remove button, or an empty place.
 */
class ContactSelectorSelectionCell(rootView: View) : RecyclerViewCell<ContactSelectorViewSelection>(rootView) {
    @BindView(2131362394)
    lateinit var userView: GardatorUserView

    @BindView(2131362393)
    lateinit var nameLabel: TextView

    @BindView(2131362395)
    lateinit var emptyView: View

    @BindView(2131362396)
    lateinit var removeButton: ImageView

    /**
     * Null until the owner assigns it; a tap then does nothing.
     */
    var onRemove: (() -> Unit)? = null

    override fun setItem(item: ContactSelectorViewSelection) {
        val selection = item as? ContactSelectorViewSelection.item
        emptyView.setHidden(selection != null)
        userView.setHidden(selection == null)
        nameLabel.setHidden(selection == null)
        // Hidden both for an empty slot and for a chosen player that is not removable.
        removeButton.setHidden(selection?.removable != true)
        // For an empty slot the visibility is already set, so returning here leaves the previous
        // name and avatar in views that are now hidden.
        selection ?: return
        nameLabel.text = selection.name
        userView.bind(selection.id, selection.name, selection.picture, if (selection.isPremium) GardatorUserView.HaloType.golden else GardatorUserView.HaloType.none)
    }

    @OnClick(2131362396)
    fun remove() {
        onRemove?.invoke()
    }
}
