/*
 * Shows one suggested contact and turns taps into calls to the listeners its owner registers.
 * setItem keeps the item and sets every view from it, hiding whatever the item lacks. The four tap
 * handlers pass that stored item to the matching listener. The item and the listeners start null,
 * so a tap before setItem, or before the matching listener is set, does nothing.
 */
package com.gardator.modules.contact.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.flags.getFlagIcon
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden
import com.synedor.utils.Context as SynedorContext

/**
 * A suggested contact card: select or unselect it, message it or open it.
 */
class ContactSelectorSuggestionItemView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr), ConfigurableView<ContactSelectorViewItem> {

    companion object : ConfigurableViewProvider<ContactSelectorViewItem, ContactSelectorSuggestionItemView>(ContactSelectorSuggestionItemView::class.java)

    @BindView(2131362155) lateinit var cardView: ViewGroup
    @BindView(2131362416) lateinit var userView: GardatorUserView
    @BindView(2131362413) lateinit var nameLabel: TextView
    @BindView(2131362411) lateinit var interactionsView: View
    @BindView(2131362410) lateinit var interactionsLabel: TextView
    @BindView(2131362409) lateinit var descriptionLabel: TextView
    @BindView(2131362408) lateinit var countryImageView: ImageView
    @BindView(2131362414) lateinit var selectButton: Button
    @BindView(2131362415) lateinit var unselectButton: Button
    @BindView(2131362412) lateinit var messageButton: Button

    private var item: ContactSelectorViewItem? = null
    private var onSelect: ((ContactSelectorViewItem) -> Unit)? = null
    private var onUnselect: ((ContactSelectorViewItem) -> Unit)? = null
    private var onMessage: ((ContactSelectorViewItem) -> Unit)? = null
    private var onOpen: ((ContactSelectorViewItem) -> Unit)? = null

    /**
     * Each setter replaces the previous listener; only one listener per action is kept.
     */
    fun setOnSelect(listener: (ContactSelectorViewItem) -> Unit) { onSelect = listener }
    fun setOnUnselect(listener: (ContactSelectorViewItem) -> Unit) { onUnselect = listener }
    fun setOnMessage(listener: (ContactSelectorViewItem) -> Unit) { onMessage = listener }
    fun setOnOpen(listener: (ContactSelectorViewItem) -> Unit) { onOpen = listener }

    override fun setItem(item: ContactSelectorViewItem) {
        this.item = item
        // A disabled row stays visible at 40% opacity, and its select, unselect and message
        // buttons are hidden below.
        alpha = if (item.isEnabled) 1.0f else 0.4f
        nameLabel.text = item.name
        userView.bind(item.id, item.name, item.picture, if (item.isPremium) GardatorUserView.HaloType.golden else GardatorUserView.HaloType.none)
        interactionsLabel.text = item.interactions
        // Interactions win over the description: when both are set only the interactions line
        // shows, and the description shows only when it is present and there are no interactions.
        interactionsView.setHidden(item.interactions == null)
        descriptionLabel.text = item.description.orEmpty()
        descriptionLabel.setHidden(item.description == null || item.interactions != null)
        // A missing country code and a code with no flag both hide the image; the old image is not
        // cleared, only hidden.
        val flag = item.countryCode?.let { SynedorContext.getFlagIcon(it) }
        flag?.let { countryImageView.setImageResource(it) }
        countryImageView.setHidden(flag == null)
        // Select shows only on unselected rows and unselect only on selected ones, so a row in
        // single mode shows neither button.
        selectButton.setHidden(item.selectionMode != ContactSelectorViewItemMode.unselected || !item.isEnabled)
        unselectButton.setHidden(item.selectionMode != ContactSelectorViewItemMode.selected || !item.isEnabled)
        // Only Gardator users (with an id) can get a message.
        messageButton.setHidden(item.id == null || !item.isEnabled)
    }

    /**
     * Passes the item from the last setItem, so the listener receives the row as currently shown.
     */
    @OnClick(2131362414)
    fun select() { item?.let { onSelect?.invoke(it) } }

    @OnClick(2131362415)
    fun unselect() { item?.let { onUnselect?.invoke(it) } }

    @OnClick(2131362412)
    fun message() { item?.let { onMessage?.invoke(it) } }

    @OnClick(2131362423)
    fun open() { item?.let { onOpen?.invoke(it) } }
}
