/*
 * Turns a list of sections, each with an optional title row and its items, into one flat
 * RecyclerView list, with an optional ready-made header view first and an optional footer view
 * last. toIndexPath maps adapter positions to section/row pairs and toFlatPosition maps them back.
 * getAdapterData builds the matching flat list that DiffUtil and the sticky-header layout manager
 * read. View types are layout resource ids: getItemViewType caches a constructor for each id and
 * onCreateViewHolder calls it by reflection, so the two must run in that order. Attach and detach
 * callbacks save and restore per-cell state, and swipe-to-reveal actions are wired on each bind.
 */
package com.synedor.components.recyclerview.adapters

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.gardator.foundation.extension.indexOfOrNull
import com.synedor.R
import com.synedor.components.recyclerview.cells.IRecyclerViewHolderStateListener
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.recyclerview.cells.RecyclerViewCellAttachable
import com.synedor.components.recyclerview.footers.PaginationFooterAttachable
import com.synedor.components.recyclerview.headers.CustomSectionTableViewHeader
import com.synedor.components.recyclerview.headers.SectionRecyclerViewHeader
import com.synedor.components.recyclerview.headers.SectionRecyclerViewHeaderItem
import com.synedor.extensions.getChildViews
import com.synedor.extensions.removeFromParent
import com.synedor.extensions.setHidden
import com.synedor.utils.DiffUtilCallback
import java.lang.reflect.Constructor

/**
 * Generic over the item type and the cell type. cellResourceResolver picks the cell class and
 * layout for each item, and sectionHeaderViewResolver picks the title-row view for each section,
 * defaulting to SectionRecyclerViewHeader with its bundled layout.
 */
open class SectionRecyclerViewAdapter<T, Cell: RecyclerViewCell<T>>(private val cellResourceResolver: (T) -> CellResource<Cell>, private val sectionHeaderViewResolver: (SectionData<T>) -> CellResource<CustomSectionTableViewHeader<T>> = { _ -> CellResource(SectionRecyclerViewHeader::class.java, R.layout.section_recycler_view_header) as CellResource<CustomSectionTableViewHeader<T>> }): RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderHandler, StickyHeaderListener {
    // The HEADER and FOOTER ordinals serve as the view types of the header and footer holders;
    // every other view type is a layout resource id.
    enum class CellType {
        HEADER, CELL, FOOTER
    }

    /**
     * Enables sticky section headers. Applied when the recycler view is set.
     */
    internal var stickyHeaders: Boolean = false

    /**
     * the click listener lambda
     */
    var itemClickListener: ((T) -> Unit)? = null
    // Called after each item cell is bound, with the cell and its item.
    var cellBindListener: ((RecyclerViewCell<T>, T) -> Unit)? = null
    // Called after each section title row is bound, with the header view and its section.
    var sectionBindListener: ((CustomSectionTableViewHeader<T>, SectionData<T>) -> Unit)? = null
    // Returns the action for an item's swipe-revealed view, or null to lock swiping on that row.
    var swipeActionProvider: ((T) -> (() -> Unit)?)? = null

    // Setting a key provider switches sections updates from a full refresh to DiffUtil. The first
    // assignment also registers one insert observer, and later assignments keep that same
    // observer.
    var diffKeyProvider: ((T) -> Any?)? = null
        set(value) {
            field = value
            if (this.dataObserver == null) {
                // After an insert, the holder already at the first inserted position, if it is
                // laid out, is told it was attached and, if it is a pagination footer, asked to
                // load the next page, the same as onViewAttachedToWindow does.
                val observer = object: RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        // Let the holder at positionStart know it was attached
                        val holder = recyclerView?.findViewHolderForAdapterPosition(positionStart) ?: return
                        (holder as? RecyclerViewCellAttachable)?.onAttached()
                        (holder as? PaginationFooterAttachable)?.loadNextPage()
                    }
                }
                this.dataObserver = observer
                this.registerAdapterDataObserver(observer)
            }
        }

    // Adapter position of the section title row currently drawn by the sticky header; that row is
    // kept INVISIBLE so the title does not show twice.
    private var hiddenPosition: Int? = null
    // Setting the view turns on fixed size, installs a layout manager and attaches this adapter.
    // stickyHeaders is read only here, so it must be set before this.
    var recyclerView: RecyclerView? = null
        set(newValue) {
            field = newValue
            newValue?.setHasFixedSize(true)
            if (this.stickyHeaders) {
                this.recyclerView?.let {
                    val stickyLayoutManager = StickyLayoutManager(it.context, this)
                    stickyLayoutManager.setStickyHeaderListener(this)
                    it.layoutManager = stickyLayoutManager
                }
            } else if (this.recyclerView?.layoutManager == null) {
                this.recyclerView?.let {
                    it.layoutManager = LinearLayoutManager(it.context)
                }
            }
            this.recyclerView?.adapter = this
        }

    // Changing the header holder notifies position 0: an insert when one is added, a remove when
    // it is cleared, and a remove then an insert when it is swapped.
    var headerHolder: RecyclerView.ViewHolder? = null
        set(value) {
            val oldValue = field
            field = value
            try {
                if (oldValue == null && value != null) {
                    this.notifyItemInserted(0)
                } else if (oldValue != null && value == null) {
                    this.notifyItemRemoved(0)
                } else if (oldValue != null && value != null) {
                    this.notifyItemRemoved(0)
                    this.notifyItemInserted(0)
                }
            } catch (e: Exception) {
                // If the notify call throws, a full refresh is posted instead, and it runs after
                // two passes through the main looper queue.
                Handler(Looper.getMainLooper()).post {
                    Handler(Looper.getMainLooper()).post { this.notifyDataSetChanged() }
                }
            }
        }

    var footerHolder: RecyclerView.ViewHolder? = null
        set(value) {
            val oldValue = field
            field = value
            // Read after the field changes. With 5 rows and a new footer, itemCount is 6 and the
            // insert lands at 5. On removal itemCount is 5, which is the footer's old index.
            val itemCount = this.getItemCount()
            try {
                if (oldValue == null && value != null) {
                    this.notifyItemInserted(itemCount - 1)
                } else if (oldValue != null && value == null) {
                    this.notifyItemRemoved(itemCount)
                } else if (oldValue != null && value != null) {
                    this.notifyItemRemoved(itemCount - 1)
                    this.notifyItemInserted(itemCount - 1)
                }
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post { this.notifyDataSetChanged() }
            }
        }

    private var dataObserver: RecyclerView.AdapterDataObserver? = null

    // Maps a view-type resource id to the cell class's single-View constructor; getItemViewType
    // fills it and createCell reads it.
    private val cellConstructors = mutableMapOf<Int, Constructor<*>>()

    // Tracks swipe open and lock state keyed by the adapter position as a string. It is replaced
    // on every sections change so the state of old positions does not carry over.
    private var swipeBinder = ViewBinderHelper()

    // Holders currently attached to the window, in the order they attached.
    private val attachedHolders = mutableListOf<RecyclerView.ViewHolder>()
    // Saved cell state keyed by each holder's getStateKey. It is written on detach and read on
    // attach; entries are overwritten per key and are not removed here.
    private val savedStates = mutableMapOf<String, Bundle>()

    var sections: List<SectionData<T>> = listOf()
        set(newValue) {
            // The RecyclerView must not be notified while it computes layout, so the assignment is
            // retried on the next main-loop pass.
            if (this.recyclerView?.isComputingLayout == true) {
                Handler(Looper.getMainLooper()).post { this.sections = newValue }
                return
            }
            // The old flat list must be captured before the field changes, because getAdapterData
            // reads the current sections.
            val oldItems = this.getAdapterData() as List<Any>
            field = newValue
            val newItems = this.getAdapterData() as List<Any>
            // Clearing the hidden position makes the previously hidden title row visible again.
            this.updateHiddenPosition(null)
            this.swipeBinder = ViewBinderHelper()
            val diffKeyProvider = this.diffKeyProvider
            if (diffKeyProvider != null) {
                // Each flat entry is keyed by resolveDiffKey, so DiffUtil can dispatch moves,
                // inserts and changes instead of a full refresh.
                DiffUtil.calculateDiff(DiffUtilCallback(oldItems, newItems) { this.resolveDiffKey(newValue, this, diffKeyProvider, it) }).dispatchUpdatesTo(this)
            } else {
                // Without a key provider, every holder is dropped from the attached list and the
                // whole list is rebound.
                this.attachedHolders.clear()
                this.notifyDataSetChanged()
            }
        }

    // Uses one cell class and layout for every item.
    constructor(cellResource: CellResource<Cell>) : this({ cellResource })

    constructor(cellClass: Class<Cell>, cellResourceId: Int): this({ CellResource(cellClass, cellResourceId) })

    // Only the row hidden for this sticky header is shown again; a header detaching at another
    // position leaves the hidden row alone.
    override fun headerDetached(headerView: View, adapterPosition: Int) {
        if (hiddenPosition != null && adapterPosition == hiddenPosition) {
            updateHiddenPosition(null)
        }
    }

    // The sticky layout manager now draws this title row pinned at the top, so its in-list copy is
    // hidden.
    override fun headerAttached(headerView: View, adapterPosition: Int) {
        updateHiddenPosition(adapterPosition)
    }

    // Example: with a header holder, sections [titled, 3 items] and [untitled, 2 items], and a
    // footer, the count is 1 + 4 + 2 + 1 = 8.
    override fun getItemCount(): Int {
        var count = 0
        this.sections.forEach { count += it.items.size + (if (it.title == null) 0 else 1) }
        return count + (if (this.headerHolder == null) 0 else 1) + (if (this.footerHolder == null) 0 else 1)
    }

    // Returns the layout resource id as the view type and caches the constructor for it, which
    // onCreateViewHolder depends on.
    override fun getItemViewType(position: Int): Int {
        val indexPath = this.toIndexPath(position)

        // A position that maps to no section/row is the header when it is 0 and a header exists;
        // otherwise it is the footer.
        if (indexPath == null) {
            return if (position == 0 && this.headerHolder != null) CellType.HEADER.ordinal else CellType.FOOTER.ordinal
        }

        val cellTypeResource: CellResource<*> = if (indexPath.isHeader) {
            this.sectionHeaderViewResolver(this.getSection(indexPath))
        }
        else {
            this.cellResourceResolver(this.getItem(indexPath))
        }

        // Cells that share a layout id share one constructor entry, and the first class seen for
        // that id is the one used.
        if (!this.cellConstructors.containsKey(cellTypeResource.cellResourceId)) {
            this.cellConstructors[cellTypeResource.cellResourceId] = cellTypeResource.cellClass.getConstructor(View::class.java)
        }

        return cellTypeResource.cellResourceId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer holders are supplied already built, so they are not bound here.
        val indexPath = this.toIndexPath(position) ?: return

        this.swipeableOnBindViewHolder(holder, position, indexPath)

        if (indexPath.isHeader) {
            val sectionCell = holder as? CustomSectionTableViewHeader<T> ?: return
            val section = this.sections[indexPath.section]
            sectionCell.bind(section, null)

            // Visibility is set on every bind because a recycled title row may still be INVISIBLE
            // from an earlier sticky position.
            holder.itemView.visibility = if (hiddenPosition == position) View.INVISIBLE else View.VISIBLE
            this.sectionBindListener?.invoke(sectionCell, section)
        }
        else {
            val cell = holder as? RecyclerViewCell<T> ?: return
            val item = this.getItem(indexPath)

            holder.itemView.setHidden(false)
            // The cell receives a click callback that forwards to itemClickListener.
            cell.bind(item) { this.invokeItemClick(it) }
            this.cellBindListener?.invoke(cell, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            CellType.HEADER.ordinal -> {
                // The same holder view is returned every time, so it is first detached from any
                // earlier parent, since a View can have only one parent.
                this.headerHolder?.itemView?.removeFromParent()
                this.headerHolder ?: throw RuntimeException("No header provided")
            }
            CellType.FOOTER.ordinal -> {
                this.footerHolder?.itemView?.removeFromParent()
                this.footerHolder ?: throw RuntimeException("No footer provided")
            }
            else -> this.createCell(viewType, parent)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Recorded so that getAttachedHolders reflects what is on screen.
        this.attachedHolders += holder

        // If we have a holder state listener, retrieve the state
        (holder as? IRecyclerViewHolderStateListener)?.let { stateListener ->
            val stateKey = stateListener.getStateKey()
            // Nothing is restored for a key with no saved Bundle.
            val savedState = savedStates[stateKey] ?: return@let
            stateListener.onRestoreState(savedState)
        }

        // If we have a RecyclerViewCellAttachable, let the cell know it was attached
        (holder as? RecyclerViewCellAttachable)?.onAttached()

        // If we have a PaginationFooterAttachable, let the footer know it was attached
        (holder as? PaginationFooterAttachable)?.loadNextPage()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        this.attachedHolders -= holder

        // If we have a holder state listener, save the state
        (holder as? IRecyclerViewHolderStateListener)?.let { stateListener ->
            val stateKey = stateListener.getStateKey()
            // A fresh Bundle is written on each detach, replacing any earlier state for the same
            // key.
            savedStates[stateKey] = Bundle().also { savedState ->
                stateListener.onSaveState(savedState)
            }
        }

        // If we have a RecyclerViewCellAttachable, let the cell know it was detached
        (holder as? RecyclerViewCellAttachable)?.onDetached()
    }

    // Forwards the recycle event to cells of any item type.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? RecyclerViewCell<*>)?.onRecycled()
    }

    // Returns the live internal list, not a copy, so it changes as views attach and detach.
    internal fun getAttachedHolders(): List<RecyclerView.ViewHolder> {
        return this.attachedHolders
    }

    // Does nothing if the item is in no section or has no flat position. When animated it
    // smooth-scrolls; otherwise it jumps straight to the position.
    open fun scrollToItem(item: T, animated: Boolean) {
        val indexPath = this.findPath(item) ?: return
        val position = this.toFlatPosition(indexPath) ?: return

        // Animated scroll or direct jump
        if (animated) {
            this.recyclerView?.smoothScrollToPosition(position)
        } else {
            this.recyclerView?.scrollToPosition(position)
        }
    }

    // Builds one entry per adapter position, in the same order toIndexPath counts them: the header
    // holder first; then for each section its title entry (a SectionRecyclerViewHeaderItem with
    // sticky headers, otherwise the SectionData itself) followed by its items; then the footer
    // holder last.
    override fun getAdapterData(): List<*> {
        val flattenedItems = mutableListOf<Any>()

        this.headerHolder?.also { flattenedItems += it }
        this.sections.forEach {
            val sectionTitle = it.title
            if(sectionTitle != null) {
                if(this.stickyHeaders) {
                    flattenedItems += SectionRecyclerViewHeaderItem(sectionTitle)
                } else {
                    flattenedItems += it
                }
            }
            flattenedItems.addAll(it.items as List<Any>)
        }
        this.footerHolder?.also { flattenedItems += it }

        return flattenedItems
    }

    // Title entries are keyed by their title, and the header and footer holders by fixed strings
    // matched by equality. Every other entry is cast to T and keyed by the provider.
    private fun resolveDiffKey(newValue: List<SectionData<T>>, adapter: SectionRecyclerViewAdapter<T, Cell>, function: (T) -> Any?, item: Any): Any? {
        return when (item) {
            is SectionRecyclerViewHeaderItem -> item.title
            is SectionData<*> -> item.title ?: "section-${newValue.indexOf(item)}"
            else -> when (item) {
                adapter.headerHolder -> "header-view"
                adapter.footerHolder -> "footer-view"
                else -> function(item as T)
            }
        }
    }

    // Returns the first section that contains the item, with the row taken from indexOfOrNull.
    private fun findPath(item: T): IndexPath? {
        for (i in 0 until this.sections.size) {
            val index = this.sections[i].items.indexOfOrNull(item)
            if (index != null) {
                return IndexPath(i, index)
            }
        }

        return null
    }

    // Maps a section/row pair to its adapter position, counting the header view and section headers
    private fun toFlatPosition(index: IndexPath): Int? {
        // An out-of-range section or row gives null.
        if (index.section >= this.sections.size || index.row >= this.sections[index.section].items.size) {
            return null
        }

        // Example: header present, sections [titled, 3 items] and [untitled, 2 items], path (1,
        // 1): start at 1, add 1 + 3 for section 0, add 0 for the missing title, add row 1, giving
        // 6.
        var position = if (this.headerHolder == null) 0 else 1

        var i = 0
        val until = index.section
        while (i < until) {
            if (this.sections[i].title != null) {
                position += 1
            }
            position += this.sections[i].items.size
            i += 1
        }

        if (this.sections[index.section].title != null) {
            position += 1
        }

        position += index.row

        return position
    }

    // Inflates the layout without attaching it to the parent and passes the view to the cached
    // constructor. The !! fails if getItemViewType has not cached this id.
    private fun createCell(cellResourceId: Int, parent: ViewGroup): RecyclerViewCell<T> {
        val constructor = this.cellConstructors[cellResourceId]!!
        return constructor.newInstance(LayoutInflater.from(parent.context).inflate(cellResourceId, parent, false)) as RecyclerViewCell<T>
    }

    private fun getItem(index: IndexPath): T {
        return this.sections[index.section].items[index.row]
    }

    private fun invokeItemClick(item: T) {
        this.itemClickListener?.invoke(item)
    }

    // Maps an adapter position to a section/row pair; null for the header and footer views
    private fun toIndexPath(position: Int): IndexPath? {
        var position = position
        if (this.headerHolder != null) {
            if (position == 0) {
                return null
            }
            position -= 1
        }

        // Walks the sections, subtracting each title row and item count, so a position on a title
        // row comes out as row -1. Example with a header and [titled, 3 items]: position 1 becomes
        // 0, then -1 after the title, giving (0, -1); position 2 gives (0, 0).
        for (section in 0 until this.sections.size) {
            if (this.sections[section].title != null) {
                position -= 1
            }

            if (position >= this.sections[section].items.size) {
                position -= this.sections[section].items.size
                continue
            }

            return IndexPath(section, position)
        }

        // Positions past the last section, such as the footer's, give null.
        return null
    }

    private fun getSection(index: IndexPath): SectionData<T> {
        return this.sections[index.section]
    }

    // Shows the view at the old hidden position before hiding the one at the new position. Views
    // that are not laid out are skipped, and onBindViewHolder applies the rule when they bind.
    private fun updateHiddenPosition(value: Int?) {
        this.hiddenPosition?.let{
            this.recyclerView?.layoutManager?.findViewByPosition(it)?.visibility = View.VISIBLE
        }

        hiddenPosition = value

        this.hiddenPosition?.let{
            this.recyclerView?.layoutManager?.findViewByPosition(it)?.visibility = View.INVISIBLE
        }
    }

    // Runs only when the cell's root is a SwipeRevealLayout. Its first child holds the revealed
    // action, and its second child receives row clicks and long-clicks.
    private fun swipeableOnBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, indexPath: IndexPath) {
        val swipeRevealLayout = holder.itemView as? SwipeRevealLayout ?: return
        val firstChildView = swipeRevealLayout.getChildViews().firstOrNull()
        val secondChildView = swipeRevealLayout.getChildViews().getOrNull(1)
        val item = this.getItem(indexPath)

        // Tapping the row closes an open swipe before reporting the click.
        secondChildView?.setOnClickListener {
            if (swipeRevealLayout.isOpened()) {
                swipeRevealLayout.close(true)
            }
            itemClickListener?.invoke(item)
        }

        val swipeActionProvider = this.swipeActionProvider
        val swipeAction = swipeActionProvider?.invoke(item)

        // With no provider, or a null action for this item, dragging is locked in both the binder
        // and the layout, and the long-click is cleared so a recycled view keeps no old one.
        if (swipeActionProvider == null || swipeAction == null) {
            swipeBinder.lockSwipe(position.toString())
            swipeRevealLayout.setLockDrag(true)
            secondChildView?.setOnLongClickListener(null)
        } else {
            swipeBinder.unlockSwipe(position.toString())
            swipeRevealLayout.setLockDrag(false)

            // A long-press opens the swipe as an alternative to dragging.
            secondChildView?.setOnLongClickListener {
                swipeRevealLayout.open(true)
                true
            }

            swipeRevealLayout.setSwipeListener(object: SwipeRevealLayout.SwipeListener {
                override fun onSlide(swipeView: SwipeRevealLayout, slideOffset: Float) {}

                // The swipe action's click handler is attached in onOpened and removed in onClosed, so it is
                // active only between those callbacks.
                override fun onOpened(swipeView: SwipeRevealLayout) {
                    firstChildView?.setOnClickListener {
                        swipeAction.invoke()
                    }
                }

                override fun onClosed(swipeView: SwipeRevealLayout) {
                    firstChildView?.setOnClickListener(null)
                }
            })
        }

        // Binds the layout to the helper under the position key, so its swipe state is tracked per
        // position.
        swipeBinder.bind(swipeRevealLayout, position.toString())
    }
}
