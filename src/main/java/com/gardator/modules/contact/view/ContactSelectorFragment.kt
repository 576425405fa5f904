/*
 * Shows a searchable contact picker that draws presenter-supplied state and sends every user
 * action back to the presenter. render is the single drawing entry point. It sets the selection
 * strip's layout, toggles the header, permission and empty views, and refreshes the status,
 * selection, suggestion and contact lists. It then stores the state, so the next render can skip
 * lists that have not changed. Typing is debounced through a main-thread handler before the query
 * reaches the presenter. Keyboard open and close events collapse or restore the selection strip,
 * and render reads the same selectionShown flag.
 */
package com.gardator.modules.contact.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardator.R
import com.gardator.databinding.ContactSelectorFragmentBinding
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.modules.contact.presenter.ContactSelectorPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.behavior.triggers.KeyboardTriggerBehavior
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.getChildViews
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setHeight
import com.synedor.extensions.setHidden
import com.synedor.extensions.startShimmerRecursively
import com.synedor.extensions.stopShimmerRecursively
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

internal class ContactSelectorFragment : PresenterFragment<ContactSelectorPresenter>(
    layoutId = R.layout.contact_selector_fragment
), IContactSelectorView {
    private lateinit var binding: ContactSelectorFragmentBinding
    /**
     * Last state passed to render. The update methods compare against it, and null forces every
     * list to be rebuilt.
     */
    private var viewState: ContactSelectorViewState? = null
    private var keyboardBehavior: KeyboardTriggerBehavior? = null
    /**
     * Created once per view on the first render, then only its display mode is changed.
     */
    private var selectionDecoration: SelectionListItemDecoration? = null
    /**
     * True from a keystroke until the debounced query is submitted. While it is true, render does
     * not overwrite the text field.
     */
    private var searching = false
    /**
     * Set while the keyboard is open. While it is set, render keeps the selection strip collapsed.
     */
    private var selectionShown = false
    private val hapticBehavior = HapticFeedbackBehavior(this)
    /**
     * Bound to the main looper, so delayed searches run on the UI thread and may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val contactsAdapter = SectionRecyclerViewAdapter(ContactSelectorCell::class.java, R.layout.contact_selector_cell)
    private val selectionAdapter = SectionRecyclerViewAdapter(ContactSelectorSelectionCell::class.java, R.layout.contact_selector_selection_cell)

    /**
     * Reading this property has a side effect: it clears focus from the search field before
     * deferring to the superclass.
     */
    override val isBackEnabled: Boolean
        get() {
            searchInput.clearFocus()
            return super.isBackEnabled
        }

    /**
     * Binding is assigned here, and every view getter at the bottom of the class depends on it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also { rootView ->
            binding = ContactSelectorFragmentBinding.bind(rootView)
            // A recreated view starts without decoration or chips, so the next render rebuilds them.
            selectionDecoration = null
            viewState = null

            binding.confirmButton.setOnClickListener {
                onConfirmClicked()
            }
            // The card is the same view exposed as permissionView. Tapping it or the invite button
            // ends up in presenter.onRefresh.
            binding.cardView.setOnClickListener {
                requestPermissions()
            }
            binding.inviteButton.setOnClickListener {
                requestPermissions()
            }
        }
    }

    /**
     * Runs after onCreateView, so binding is ready. It wires both adapters, the search watcher and
     * keyboard tracking.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops the contact list from passing nested scroll events to its parents.
        recyclerView.isNestedScrollingEnabled = false

        contactsAdapter.apply {
            // The listeners are reassigned on every bind, so a recycled cell always reports the
            // item it currently shows.
            cellBindListener = { cell, _ ->
                (cell as ContactSelectorCell).selectListener = { contactItem ->
                    chooseItem(
                        contactItem,
                        when (contactItem.id) {
                            // A null id marks a local address-book contact, and any id marks a
                            // Gardator user. This origin string is passed with every selection
                            // callback.
                            null -> ContactSelectorOrigin.localContacts
                            else -> ContactSelectorOrigin.gardatorUsers
                        }.description
                    )
                }
                cell.unselectListener = { contactItem ->
                    unselectItem(
                        contactItem,
                        when (contactItem.id) {
                            null -> ContactSelectorOrigin.localContacts
                            else -> ContactSelectorOrigin.gardatorUsers
                        }.description
                    )

                }
                cell.openListener = { contactItem ->
                    openContact(
                        contactItem,
                        when (contactItem.id) {
                            null -> ContactSelectorOrigin.localContacts
                            else -> ContactSelectorOrigin.gardatorUsers
                        }.description
                    )
                }
            }
            // Section headers are drawn without a background.
            sectionBindListener = { sectionHeader, _ ->
                sectionHeader.itemView.background = null
            }
            // The fragment's header layout is wrapped in a cell and given to the adapter as its
            // header holder.
            headerHolder = CustomRecyclerViewCell(headerView)
            this.recyclerView = this@ContactSelectorFragment.recyclerView
        }

        selectionAdapter.apply {
            // Only selections of the item kind that are marked removable reach the presenter. A
            // tap on any other selection, such as an empty slot, is ignored.
            cellBindListener = { cell, item ->
                (cell as ContactSelectorSelectionCell).onRemove = {
                    if (item is ContactSelectorViewSelection.item && item.removable) presenter.onSelectionRemoved(
                        item,
                        ContactSelectorOrigin.selectionArea.description
                    )
                }

            }
            recyclerView = listRecyclerView
        }

        permissionView.applyShadow(ShadowStyle.SMALL)
        // Only afterTextChanged is used. Every edit, including setText from render, restarts the
        // debounce.
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                searchDidChange()
            }
        })
        // If the fragment has no activity, the return exits onViewCreated early and keyboard
        // tracking is never set up. The behavior is built with the activity and a 100 dp value,
        // and is observed for the lifetime of the view.
        keyboardBehavior = KeyboardTriggerBehavior(
            activity ?: return,
            100.dpToPxInt()
        ).also { behavior ->
            behavior.observe(viewLifecycleOwner) {
                // An open keyboard collapses the selection strip, and a closed keyboard restores
                // it.
                when (it) {
                    KeyboardTriggerBehavior.Status.OPEN -> {
                        showSelection()
                    }
                    KeyboardTriggerBehavior.Status.CLOSED -> {
                        hideSelection()
                    }
                }
            }
        }
    }

    override fun render(state: ContactSelectorViewState) {
        // Runs first, so the selection list has its layout manager and decoration before its items
        // are replaced.
        applySelectionMode(state.selectionDisplayMode)

        // An explicit title wins. Otherwise the title depends on multiSelection, for example the
        // multi string when multiSelection is true.
        setTitleText(state.title ?: Context.getString2(
            resId = if (state.multiSelection) R.string.modules_contact_title_multi else R.string.modules_contact_title_single
        ))
        if (state.embeddedMode) {
            toolbar.setHidden(true)
            recyclerView.setBackgroundColor(Context.getColorCompat(R.color.white))
        }
        when {
            // The strip is collapsed when only one contact can be picked or the keyboard is open.
            // Otherwise it is 84 dp and fully visible. No animation is used here, as the animated
            // changes come from showSelection and hideSelection.
            !state.multiSelection || selectionShown -> {
                selectionView.setHeight(
                    height = 0,
                    animated = false
                )
                selectionView.alpha = 0f
            }
            else -> {
                selectionView.setHeight(
                    height = 84.dpToPxInt(),
                    animated = false
                )
                selectionView.alpha = 1f
            }
        }

        // The confirm bar appears only in multi-selection mode outside embedded mode.
        confirmButtonGroup.setHidden(!state.multiSelection || state.embeddedMode)

        // This pushes the presenter's query into the field only when no debounced search is
        // pending. For example, if the user has typed "ann" but the state still holds "an", the
        // field is left alone. The cursor is moved to the end after the text is replaced.
        if (searchInput.text.toString() != state.textQuery && !searching) {
            searchInput.setText(state.textQuery)
            searchInput.setSelection(state.textQuery.length)
        }

        permissionView.setHidden(state.hasPermission)
        // The explanation stays hidden once permission is granted or any suggestion exists.
        explainedPermissionsView.setHidden(state.hasPermission || state.suggestedItems.isNotEmpty())
        // The empty view shows only for a non-empty query, a loaded status and no suggestions.
        emptyResultsView.setHidden(!state.run {
            textQuery.isNotEmpty() && status == ContactSelectorViewStatus.loaded && suggestedItems.isEmpty()
        })

        // These calls compare against the previous viewState, so they must run before it is
        // replaced below.
        updateStatusViews(state)
        updateSelectionSection(state)
        updateSuggestionViews(state)
        updateContactSections(state)

        viewState = state
    }

    /**
     * Confirming gives long-press haptic feedback and leaves the result handling to the presenter.
     */
    fun onConfirmClicked() {
        hapticBehavior.performLongPressFeedback()
        presenter.confirm()
    }

    /**
     * Each keystroke clears every pending message on this handler and schedules a new submit 300
     * ms later. Typing "abc" quickly therefore sends one query, not three.
     */
    fun searchDidChange() {
        searching = true
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ submitSearch() }, 300L)
    }

    fun requestPermissions() {
        hapticBehavior.performLongPressFeedback()
        presenter.onRefresh()
    }

    /**
     * The text is read when the delay fires, so the latest input is sent and the searching flag is
     * cleared first.
     */
    private fun submitSearch() {
        searching = false
        presenter.onQueryChanged(searchInput.text.toString())
    }

    /**
     * This and the three helpers below share one pattern: haptic feedback, a presenter call
     * carrying the origin string, then clearing focus and hiding the keyboard.
     */
    private fun chooseItem(item: ContactSelectorViewItem, origin: String) {
        hapticBehavior.performLongPressFeedback()
        presenter.selectItem(item, origin)
        searchInput.clearFocus()
        hideKeyboard()
    }

    private fun unselectItem(item: ContactSelectorViewItem, origin: String) {
        hapticBehavior.performLongPressFeedback()
        presenter.onRemoveItem(item, origin)
        searchInput.clearFocus()
        hideKeyboard()
    }

    private fun openContact(item: ContactSelectorViewItem, origin: String) {
        hapticBehavior.performLongPressFeedback()
        presenter.onItemClick(item, origin)
        searchInput.clearFocus()
        hideKeyboard()
    }

    private fun messageItem(item: ContactSelectorViewItem, origin: String) {
        hapticBehavior.performLongPressFeedback()
        presenter.onMessageClick(item, origin)
        searchInput.clearFocus()
        hideKeyboard()
    }

    /**
     * The existing decoration is updated when present. Otherwise a new one is created, stored and
     * attached to the selection list.
     */
    private fun applySelectionMode(displayMode: SelectionDisplayMode) {
        selectionDecoration?.let { decoration ->
            decoration.displayMode = displayMode
        } ?: SelectionListItemDecoration(
            displayMode
        ).also { decoration ->
            selectionDecoration = decoration
            listRecyclerView.addItemDecoration(decoration)
        }

        when {
            // Fixed mode installs a grid with one column per slot. Scroll mode replaces a grid
            // with a horizontal, non-reversed list. If the list has no layout manager, neither
            // branch runs.
            listRecyclerView.layoutManager is LinearLayoutManager && displayMode is SelectionDisplayMode.fixed -> listRecyclerView.layoutManager =
                GridLayoutManager(
                    context,
                    displayMode.slots
                )
            listRecyclerView.layoutManager is GridLayoutManager && displayMode is SelectionDisplayMode.scroll -> listRecyclerView.layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
        }
    }

    /**
     * On the first render, viewState is null, so the comparisons differ and the sections are
     * built.
     */
    private fun updateContactSections(state: ContactSelectorViewState) {
        // Only update the recycler view if there's any diff
        if (viewState?.gardatorItems != state.gardatorItems
            || viewState?.contactItems != state.contactItems
            || viewState?.status != state.status) {
            val sections = mutableListOf<SectionData<ContactSelectorViewItem>>()
            // The section from the "from gardator" string comes before the contacts section. Empty
            // lists get no section, and no section is added while items are loading, so only the
            // shimmer shows.
            if (state.gardatorItems.isNotEmpty()
                && state.status != ContactSelectorViewStatus.loadingItems) {
                sections.add(
                    SectionData(
                        title = Context.getString2(R.string.modules_contact_from_gardator),
                        items = state.gardatorItems
                    )
                )
            }
            if (state.contactItems.isNotEmpty()
                && state.status != ContactSelectorViewStatus.loadingItems) {
                sections.add(
                    SectionData(
                        title = Context.getString2(R.string.modules_contact_from_contacts),
                        items = state.contactItems
                    )
                )
            }
            contactsAdapter.sections = sections
        }
    }

    /**
     * The selections are always wrapped in one untitled section, and a null list becomes empty.
     */
    private fun updateSelectionSection(state: ContactSelectorViewState) {
        // Only update the recycler view if there's any diff
        if (viewState?.selections != state.selections) {
            val sections = mutableListOf<SectionData<ContactSelectorViewSelection>>()
            sections.add(
                SectionData(
                    title = null,
                    items = state.selections.orEmpty()
                )
            )
            selectionAdapter.sections = sections

            // In scroll mode, the strip scrolls smoothly to the first empty slot so the next free
            // place is visible.
            if (state.selectionDisplayMode is SelectionDisplayMode.scroll) {
                scrollToEmptySelection(listRecyclerView, selectionAdapter)
            }
        }
    }

    /**
     * Each status shows at most one of the processing and loading views. The shimmer runs only
     * while items are loading.
     */
    private fun updateStatusViews(state: ContactSelectorViewState) {
        when (state.status) {
            ContactSelectorViewStatus.loaded -> {
                processingView.setHidden(true)
                loadingView.setHidden(true)
                loadingView.stopShimmerRecursively()
            }
            ContactSelectorViewStatus.loadingItems -> {
                processingView.setHidden(true)
                loadingView.setHidden(false)
                loadingView.startShimmerRecursively()
            }
            ContactSelectorViewStatus.processing -> {
                processingView.setHidden(false)
                loadingView.setHidden(true)
                loadingView.stopShimmerRecursively()
            }
        }
    }

    private fun updateSuggestionViews(state: ContactSelectorViewState) {
        // The method returns when the fragment is not attached, because new chips need a context.
        val context = context ?: return

        // Only update the views if there's any diff
        if (viewState?.suggestedItems != state.suggestedItems
            || viewState?.hasPermission != state.hasPermission
            || viewState?.status != state.status) {
            // Get the existing views
            val chipViews = suggestionsContainerView.getChildViews()
                .mapNotNullCatching { it as? ContactSelectorSuggestionItemView }

            // When loading items we hide all views
            if (state.status == ContactSelectorViewStatus.loadingItems) {
                // Existing chips are hidden rather than removed, so they can be reused after
                // loading.
                chipViews.forEach { chipView ->
                    chipView.setHidden(true)
                }
            } else {
                // Reuse the existing views and create the missing ones
                state.suggestedItems.forEachIndexed { index, item ->
                    if (chipViews.size > index) {
                        // Chips are reused by position. For example, with 3 existing chips and 5
                        // suggestions, chips 0 to 2 get new items and two new chips are appended.
                        // The chip list was captured before the loop, so the new chips are not in
                        // it.
                        chipViews[index].apply {
                            setItem(item)
                            setHidden(false)
                        }
                    } else ContactSelectorSuggestionItemView.createView(
                        item = item,
                        withLayout = R.layout.contact_selector_suggestions_cell,
                        withContext = context
                    ).apply {
                        // Listeners are attached only when a chip is created. Reused chips keep
                        // theirs, and each callback receives the contact item as an argument.
                        setOnSelect { contactItem ->
                            chooseItem(contactItem, ContactSelectorOrigin.suggested.description)
                        }
                        setOnUnselect { contactItem ->
                            unselectItem(contactItem, ContactSelectorOrigin.suggested.description)
                        }
                        setOnMessage { contactItem ->
                            messageItem(contactItem, ContactSelectorOrigin.suggested.description)
                        }
                        setOnOpen { contactItem ->
                            openContact(contactItem, ContactSelectorOrigin.suggested.description)
                        }
                    }.also { newChipView ->
                        suggestionsContainerView.addView(newChipView)
                    }
                }

                // Hide views that are no longer in use
                chipViews.withoutRange(toIndexRaw = state.suggestedItems.size).forEach { chipView ->
                    chipView.setHidden(true)
                }
            }
        }
    }

    /**
     * Nothing happens when there is no section or no empty slot. Otherwise the list scrolls to the
     * index of the first empty selection.
     */
    private fun scrollToEmptySelection(recyclerView: RecyclerView, adapter: SectionRecyclerViewAdapter<ContactSelectorViewSelection, *>) {
        val section = adapter.sections.firstOrNull() ?: return
        val index = section.items.findFirstIndexInList {
            it is ContactSelectorViewSelection.empty
        } ?: return
        recyclerView.smoothScrollToPosition(index)
    }

    /**
     * Called when the keyboard opens. It scrolls the contact list to the top and animates the
     * strip to zero height while fading it out.
     */
    fun showSelection() {
        selectionShown = true
        recyclerView.scrollToPosition(0)
        selectionView.setHeight(0, animated = true)
        selectionView.animate()
            .alpha(0f)
            .start()
    }

    /**
     * Called when the keyboard closes. The strip is restored to 84 dp and faded in only if the
     * last rendered state allows multiple selections, and nothing happens before the first render.
     */
    fun hideSelection() {
        selectionShown = false
        searchInput.clearFocus()
        viewState?.run {
            if (multiSelection) {
                selectionView.setHeight(84.dpToPxInt(), animated = true)
                selectionView.animate()
                    .alpha(1f)
                    .start()
            }
        }
    }

    /**
     * These getters read the lateinit binding, so using any of them before onCreateView assigns it
     * throws.
     */
    val confirmButtonGroup: ViewGroup
        get() = binding.bottomLayout

    val emptyResultsView: View
        get() = binding.emptyStateLayout

    val explainedPermissionsView: View
        get() = binding.infoText

    val headerView: View
        get() = binding.headerLayout

    val loadingView: View
        get() = binding.shimmerLayout

    val processingView: View
        get() = binding.progressLayout

    val recyclerView: RecyclerView
        get() = binding.contactList

    /**
     * This is the same card whose click requests permissions in onCreateView.
     */
    val permissionView: View
        get() = binding.cardView

    val searchInput: EditText
        get() = binding.searchInput

    val listRecyclerView: RecyclerView
        get() = binding.selectedList

    val selectionView: View
        get() = binding.tagLayout

    val suggestionsContainerView: LinearLayout
        get() = binding.chipLayout

    val toolbar: Toolbar
        get() = binding.toolbar
}
