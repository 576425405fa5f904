/*
 * Renders one contact row in a recycler list and forwards taps on it to callbacks set by the
 * owner. setItem stores the item as currentItem, dims disabled rows, shows either the interactions
 * or the description, binds the picture, and shows at most one of the select and unselect buttons.
 * The click handlers read currentItem, so a tap before the first setItem does nothing. A listener
 * left null also ignores the tap.
 */
package com.gardator.modules.contact.view

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText

class ContactSelectorCell
/**
 * Main constructor
 *
 * @param rootView the root view
 */
(private val rootView: View) : RecyclerViewCell<ContactSelectorViewItem>(rootView) {
    @BindView(2131362383)
    lateinit var nameLabel: TextView

    @BindView(2131362380)
    lateinit var descriptionLabel: TextView

    @BindView(2131362381)
    lateinit var interactionsLabel: TextView

    @BindView(2131362382)
    lateinit var interactionsView: View

    @BindView(2131362384)
    lateinit var selectButton: ImageButton

    @BindView(2131362385)
    lateinit var unselectButton: ImageButton

    var selectListener: ((ContactSelectorViewItem) -> Unit)? = null

    var unselectListener: ((ContactSelectorViewItem) -> Unit)? = null

    @BindView(2131362386)
    lateinit var pictureImageView: GardatorUserView

    var openListener: ((ContactSelectorViewItem) -> Unit)? = null

    override fun setItem(item: ContactSelectorViewItem) {
        this.currentItem = item

        // Disabled rows are drawn at 40% opacity, and their select and unselect buttons are hidden
        // further down.
        rootView.setAlpha(if (item.isEnabled) 1.0f else 0.4f)

        interactionsLabel.text = item.interactions
        interactionsView.setHidden(item.interactions == null)

        // Passing an empty string when there is no description clears any text left from an
        // earlier item.
        descriptionLabel.setHtmlText(if (item.description != null) item.description else "")
        // When interactions is set, the description is hidden even if present, so the row never
        // shows both lines.
        descriptionLabel.setHidden(item.description == null || item.interactions != null)

        nameLabel.text = item.name

        // Picture
        pictureImageView.bind(item.id, item.name, item.picture, if (item.isPremium) GardatorUserView.HaloType.golden else GardatorUserView.HaloType.none)

        // With both buttons hidden for disabled items, only one matches each state: an unselected
        // item shows select, a selected one shows unselect, and any other mode shows neither.
        selectButton.setHidden(item.selectionMode != ContactSelectorViewItemMode.unselected || !item.isEnabled)
        unselectButton.setHidden(item.selectionMode != ContactSelectorViewItemMode.selected || !item.isEnabled)
    }

    @OnClick(2131362384)
    fun select() {
        currentItem?.let {
            selectListener?.invoke(it)
        }
    }

    @OnClick(2131362385)
    fun unselect() {
        currentItem?.let {
            unselectListener?.invoke(it)
        }
    }

    // Open is bound to two views, one of them the picture.
    @OnClick(2131362386, 2131362379)
    fun open() {
        currentItem?.let {
            openListener?.invoke(it)
        }
    }
}
